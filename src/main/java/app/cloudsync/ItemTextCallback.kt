/*
 * Handles a tap at a text offset: the first URL annotation covering that offset is passed to
 * callback when its url is non-empty.
 */
package app.cloudsync

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi

@OptIn(ExperimentalTextApi::class)
class ItemTextCallback(private val cache: AnnotatedString, private val callback: (String) -> Unit) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        val item = cache.getUrlAnnotations(offset, offset).firstOrNull()?.item
            ?: return
        if (item.url.isNotEmpty()) {
            this.callback.invoke(item.url)
        }
    }
}
