/*
 * Transition that does nothing, and a factory that builds it. All factory instances compare equal
 * and share the class's hash, so any one can stand in for another.
 */
package transition

import coil.request.ImageResult

/** A [Transition] that runs without any animation. */
class NoTransition(
	private val target: TransitionTarget,
	private val source: ImageResult,
) : Transition {


	override fun transition() {
		// Nothing to animate.
	}

	class NoTransitionFactory : Transition.Factory {
		override fun create(target: TransitionTarget, source: ImageResult) = NoTransition(target, source)

		override fun equals(other: Any?) = other is NoTransitionFactory

		override fun hashCode() = NoTransitionFactory::class.hashCode()
	}
}
