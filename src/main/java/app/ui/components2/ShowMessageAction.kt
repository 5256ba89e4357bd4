/*
 * Puts the captured message onto the clipboard as an AnnotatedString each time it is invoked.
 */
package app.ui.components2

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.platform.ClipboardManager as Channel

internal class ShowMessageAction(
    private val channel: Channel,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        channel.setText(AnnotatedString(message))
    }

}
