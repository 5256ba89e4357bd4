/*
 * Function object with two behaviours selected by kind. Kind 0 builds the transition used when the
 * form switches inputs, picking the slide direction from the inputs' positions in the source.
 * Other kinds apply a Matrix's values to an attached View through its owner.
 */
package acquisition

import anim.Fades
import anim.TransitionScope
import anim.Transitions
import animcore.AnimationSpecs
import graphics.Matrix
import measure.View
import measure.Views

class FormTransitionLambda(
    val target: Any,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> run {
            val transition = value as TransitionScope
            val source = target as FormSource
            // Example: with inputs [a, b, c], going from a to c compares 2 > 0, so isNext is true.
            // Going back, or to an input not in the list (index -1), gives false.
            val isNext = source.inputs.indexOf(transition.targetState()) > source.inputs.indexOf(transition.initialState())

            // Both directions use a 300 ms slide combined with a 300 ms fade; only the direction
            // argument differs, 4 forward and 5 backward. The exit side below mirrors this.
            val enterTransition = if (isNext) {
                TransitionScope.slideIn(transition, 4, AnimationSpecs.tween(300, 0, null, 6), 4)
                    .plus(Fades.fadeIn(AnimationSpecs.tween(300, 0, null, 6), 2))
            } else {
                TransitionScope.slideIn(transition, 5, AnimationSpecs.tween(300, 0, null, 6), 4)
                    .plus(Fades.fadeIn(AnimationSpecs.tween(300, 0, null, 6), 2))
            }

            val exitTransition = if (isNext) {
                TransitionScope.slideOut(transition, 4, AnimationSpecs.tween(300, 0, null, 6), 4)
                    .plus(Fades.fadeOut(AnimationSpecs.tween(300, 0, null, 6), 2))
            } else {
                TransitionScope.slideOut(transition, 5, AnimationSpecs.tween(300, 0, null, 6), 4)
                    .plus(Fades.fadeOut(AnimationSpecs.tween(300, 0, null, 6), 2))
            }

            // Pairs the enter and exit parts into the single value animatedContent expects.
            Transitions.together(enterTransition, exitTransition)
        }

        else -> {
            val drawScope = (value as Matrix).values
            val view = target as View
            // Detached views are skipped, so the owner is only required when the view is attached.
            if (view.isAttached()) {
                Views.requireOwner(view).applyMatrix(view, drawScope)
            }
            Unit
        }
    }
}
