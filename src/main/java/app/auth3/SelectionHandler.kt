/*
 * Turns a clicked character offset into the URL annotation at that position and hands any
 * non-empty URL to the open-URI action.
 */
package app.auth3

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import app.navigation2.OpenUriAction

class SelectionHandler(
    private val listState: AnnotatedString,
    private val onSelected: OpenUriAction
) : (Any?) -> Unit {
    @OptIn(ExperimentalTextApi::class)
    override fun invoke(offset: Any?) {
        val index = (offset as Number).toInt()
        // Only the first annotation found at the offset is used; an offset with no URL annotation
        // does nothing.
        val annotation = listState.getUrlAnnotations(index, index).firstOrNull()?.item
        if (annotation != null && annotation.url.isNotEmpty()) {
            onSelected(annotation.url)
        }
    }
}
