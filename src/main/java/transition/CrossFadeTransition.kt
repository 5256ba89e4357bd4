package transition

import c4.d_2
import e4.b_2
import l4.f_2
import l4.i_2
import l4.q_2

/**
 * A [Transition] that crossfades in the drawable of [source].
 *
 * @param target The [TransitionTarget] used to display the drawable.
 * @param source The result that has finished loading the image.
 * @param durationMillis The duration of the crossfade animation in milliseconds.
 */
class CrossFadeTransition(
	private val target: TransitionTarget,
	private val source: i_2,
	private val durationMillis: Int,
) : Transition {

	init {
		// Zero or negative durations throw IllegalArgumentException at construction.
		require(durationMillis > 0) { "durationMillis must be > 0." }
	}

	override fun transition() {
		val end = source.a()
		val scale = source.b().y

		// For a q_2 source the fade start is the negation of g; any other source always fades its
		// start.
		val fadeStart = when (source) {
			is q_2 -> !source.g
			else -> true
		}

		val drawable = b_2(
			null,
			end,
			scale,
			durationMillis,
			fadeStart,
		)
		when (source) {
			is q_2 -> {
			}
			is f_2 -> {
			}
		}
	}

	/**
	 * Creates [CrossFadeTransition]s lasting [durationMillis].
	 */
	class CrossFadeFactory @JvmOverloads constructor(
		private val durationMillis: Int = 100,
	) : Transition.Factory {

		init {
			require(durationMillis > 0) { "durationMillis must be > 0." }
		}

		override fun create(target: TransitionTarget, source: i_2): Transition {
			// Only crossfade [q_2] results that did not come from the memory cache.
			if (source !is q_2) return NoTransition(target, source)
			// Results served from the memory cache get a NoTransition rather than a crossfade.
			if (source.c == d_2.MEMORY_CACHE) return NoTransition(target, source)

			return CrossFadeTransition(target, source, durationMillis)
		}

		override fun equals(other: Any?) = when {
			this === other -> true
			other is CrossFadeFactory -> durationMillis == other.durationMillis
			else        -> false
		}

		/**
		 * Equality rests on durationMillis alone; e.g. two factories built with 100 compare equal
		 * and hash alike.
		 */
		override fun hashCode() = 31 * durationMillis.hashCode() + false.hashCode()
	}
}
