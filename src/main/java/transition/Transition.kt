package transition

import coil.request.ImageResult
import transition.NoTransition.NoTransitionFactory

/**
 * An interface that controls how a loaded result is shown on a [TransitionTarget].
 *
 * @see CrossFadeTransition
 * @see NoTransition
 */
interface Transition {

  /** Runs the transition, typically by setting or animating a new drawable. */
  fun transition()

  /**
   * A factory class that knows how to instantiate the correct [Transition] implementation.
   */
  fun interface Factory {

    /** Create a [Transition] for the [target]. */
    fun create(target: TransitionTarget, source: ImageResult): Transition

    // Every NoTransitionFactory compares equal, so this shared instance can stand in wherever one
    // is needed.
    companion object {
      /** Create [NoTransition] instances. */
      @JvmField
      val NONE: NoTransitionFactory = NoTransitionFactory()
    }
  }
}
