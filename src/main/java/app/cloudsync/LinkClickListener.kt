package app.cloudsync

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi

// Forwards a click at the given text offset to onLinkClick when it lands on a URL annotation.
@OptIn(ExperimentalTextApi::class)
class LinkClickListener(
    private val text: AnnotatedString,
    private val onLinkClick: (url: String) -> Unit,
): (Int) -> Unit {
    /**
     * Only the first annotation covering the tapped character is used. A tap off any annotation,
     * or on one with an empty URL, does nothing.
     */
    override fun invoke(offset: Int) {
        val annotation = text.getUrlAnnotations(offset, offset).firstOrNull()
        if (annotation != null) {
            if (annotation.item.url.isNotEmpty()) {
                onLinkClick(annotation.item.url)
            }
        }
    }
}
