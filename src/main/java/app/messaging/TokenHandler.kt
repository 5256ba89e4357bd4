/*
 * Publishes each non-null token as a token event and drops null tokens.
 */
package app.messaging

import core.ModuleHub
import events.Event

object TokenHandler : (String?) -> Unit {
    override fun invoke(token: String?) {
        token?.let { ModuleHub.eventBus().publish(Event.TokenEvent(it)) }
    }
}
