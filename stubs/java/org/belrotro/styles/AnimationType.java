/*
 * Stand-in for the map SDK's org.belrotro.styles.AnimationType: the easing of a marker's fade.
 */
package org.belrotro.styles;

public enum AnimationType {
    ANIMATION_TYPE_NONE,
    ANIMATION_TYPE_SMOOTHSTEP
}
