package ui.layout

import I1.C_2
import I1.z_2

/**
 * Semantics block that sets [text] on the receiver and gives it role 5.
 */
class ActionCallback(private val text: String) : Function1<C_2, Unit> {
    /**
     * Every call applies the same text, so one instance can serve many receivers.
     */
    override fun invoke(receiver: C_2) {
        z_2.d(receiver, text)
        z_2.f(receiver, 5)
    }
}
