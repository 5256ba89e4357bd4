/*
 * Turns each image load state into a loading flag; for Empty or Error it also stores and reports a
 * throwable.
 */
package app.ui.components2

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter.State as ImageLoadState

internal class ImageLoadStateMapper(
	private val onError: (Throwable) -> Unit,
	private val loading: MutableState<Boolean>,
	private val error: MutableState<Throwable?>
) : (ImageLoadState) -> Unit {
	override fun invoke(loadState: ImageLoadState) {
		val (componentForLoadState, throwable) = when (loadState) {
			// Empty carries no throwable of its own, so one is created to report it.
			ImageLoadState.Empty -> false to Throwable("Image is empty")
			is ImageLoadState.Error -> false to loadState.result.throwable
			is ImageLoadState.Loading -> true to null
			is ImageLoadState.Success -> false to null
		}
		loading.value = componentForLoadState
		// Loading and Success leave the previous error value in place.
		if (throwable != null) {
			error.value = throwable
			onError(throwable)
		}
	}
}
