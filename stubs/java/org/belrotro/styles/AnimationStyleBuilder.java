/*
 * Stand-in for the map SDK's org.belrotro.styles.AnimationStyleBuilder: collects the fade settings
 * (durations in seconds) and builds an AnimationStyle of them.
 */
package org.belrotro.styles;

public class AnimationStyleBuilder {
    private AnimationType fadeAnimationType = AnimationType.ANIMATION_TYPE_NONE;
    private float phaseInDuration;
    private float phaseOutDuration;

    public AnimationType getFadeAnimationType() {
        return fadeAnimationType;
    }

    public void setFadeAnimationType(AnimationType fadeAnimationType) {
        this.fadeAnimationType = fadeAnimationType;
    }

    public float getPhaseInDuration() {
        return phaseInDuration;
    }

    public void setPhaseInDuration(float phaseInDuration) {
        this.phaseInDuration = phaseInDuration;
    }

    public float getPhaseOutDuration() {
        return phaseOutDuration;
    }

    public void setPhaseOutDuration(float phaseOutDuration) {
        this.phaseOutDuration = phaseOutDuration;
    }

    public AnimationStyle buildStyle() {
        return new AnimationStyle(fadeAnimationType, phaseInDuration, phaseOutDuration);
    }
}
