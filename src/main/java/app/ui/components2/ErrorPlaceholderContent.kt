/*
 * Captures an image request, a modifier and a retry callback, and passes all three to
 * PlaceSearchField when invoked.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.request.ImageRequest

internal class ErrorPlaceholderContent(
	private val data: ImageRequest,
	private val modifier: Modifier,
	private val onRetry: (Throwable) -> Unit,
) {
	@Composable operator fun invoke() {
		PlaceSearchField(data, modifier, onRetry)
	}
}
