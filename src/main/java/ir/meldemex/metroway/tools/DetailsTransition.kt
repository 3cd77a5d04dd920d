/*
 * Shared-element transition of the map cards: the image moves, resizes and rescales into its place
 * on the other screen, all three changes running together.
 */
package ir.meldemex.metroway.tools

import android.transition.ChangeBounds
import android.transition.ChangeImageTransform
import android.transition.ChangeTransform
import android.transition.TransitionSet

class DetailsTransition : TransitionSet() {
    init {
        ordering = ORDERING_TOGETHER
        addTransition(ChangeBounds())
        addTransition(ChangeTransform())
        addTransition(ChangeImageTransform())
    }
}
