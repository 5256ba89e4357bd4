package transition

import l4.i_2

/** A [Transition] that runs without any animation. */
class NoTransition(
	private val target: TransitionTarget,
	private val source: i_2,
) : Transition {


	override fun transition() {
		// Nothing to animate.
	}

	class NoTransitionFactory : Transition.Factory {
		override fun create(target: TransitionTarget, source: i_2) = NoTransition(target, source)

		/**
		 * Instances hold no state, so any two compare equal and share one class-based hash code.
		 */
		override fun equals(other: Any?) = other is NoTransitionFactory

		override fun hashCode() = NoTransitionFactory::class.hashCode()
	}
}
