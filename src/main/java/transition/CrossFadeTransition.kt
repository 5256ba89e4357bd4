package transition

import coil.decode.DataSource
import coil.drawable.CrossfadeDrawable
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

/**
 * A [Transition] that crossfades in the drawable of [source].
 *
 * @param target The [TransitionTarget] used to display the drawable.
 * @param source The result that has finished loading the image.
 * @param durationMillis The duration of the crossfade animation in milliseconds.
 */
class CrossFadeTransition(
	private val target: TransitionTarget,
	private val source: ImageResult,
	private val durationMillis: Int,
) : Transition {

	init {
		// Zero or negative durations throw IllegalArgumentException at construction.
		require(durationMillis > 0) { "durationMillis must be > 0." }
	}

	override fun transition() {
		val end = source.drawable
		val scale = source.request.scale

		// For a SuccessResult source the fade start is the negation of g; any other source always fades its
		// start.
		val fadeStart = when (source) {
			is SuccessResult -> !source.isPlaceholderCached
			else -> true
		}

		val drawable = CrossfadeDrawable(
			null,
			end,
			scale,
			durationMillis,
			fadeStart,
		)
		when (source) {
			is SuccessResult -> {
			}
			is ErrorResult -> {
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

		override fun create(target: TransitionTarget, source: ImageResult): Transition {
			// Only crossfade [SuccessResult] results that did not come from the memory cache.
			if (source !is SuccessResult) return NoTransition(target, source)
			// Results served from the memory cache get a NoTransition rather than a crossfade.
			if (source.dataSource == DataSource.MEMORY_CACHE) return NoTransition(target, source)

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
