package app.ui.components2

import app.util.AnnotatedString
import app.util.Channel

internal class ShowMessageAction(
    private val channel: Channel,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        // Each call sets the channel text to message, wrapped as AnnotatedString.
        channel.setText(AnnotatedString(6, message, null))
    }

}
