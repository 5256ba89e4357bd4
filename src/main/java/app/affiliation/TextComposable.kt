package app.affiliation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Simple composable wrapper for rendering a [Text] element with the provided string.
 *
 * Acts as a small, reusable primitive for content slots.
 *
 * ## Responsibility
 * - Render a single text element
 *
 * ## Design Notes
 * - Encapsulates string → text conversion for reuse across slot APIs
 */
internal class TextComposable(private val text: String) {

    /**
     * The text is captured at construction, so showing a different string takes a new instance.
     */
    @Composable
    operator fun invoke() {
        Text(text)
    }
}
