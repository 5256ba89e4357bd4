package analytics2

import events.Event

/**
 * Adapts a plain (Event) -> Unit callback to a suspend function type.
 */
class EventReceiverRef(private val receiver: (Event) -> Unit) :
    suspend (Event) -> Unit {
    /**
     * Calls the plain receiver directly; this never actually suspends.
     */
    override suspend fun invoke(event: Event) {
        receiver(event)
    }
}
