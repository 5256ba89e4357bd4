/*
 * Holds a tag and a callback and passes both unchanged to ScreenContent.
 */
package app.credits.transfer

import androidx.compose.runtime.Composable

class TaggedContent(
    private val tag: String,
    private val content: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        ScreenContent(tag, content)
    }
}
