package ui.layout

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

/**
 * Semantics block that sets [text] on the receiver and gives it role Image.
 */
class ActionCallback(private val text: String) : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * Every call applies the same text, so one instance can serve many receivers.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = text
        receiver.role = Role.Image
    }
}
