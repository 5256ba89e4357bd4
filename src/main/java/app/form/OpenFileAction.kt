/*
 * Runs two steps in order: it dispatches FlowAction.OpenAttachment(name) through
 * logger.dispatchDefaultEvent, then passes action to handler, so the event is sent before the
 * handler runs.
 */
package app.form

import fenlelia.FlowAction
import fenlelia.FlowHandler
import kotlin.jvm.internal.Lambda

/** Logs the action [name] and passes [action] to [handler]. */
class OpenFileAction(
    val logger: FlowHandler,
    val name: String,
    val handler: DocumentLoadHandler,
    val action: DocumentInteraction,
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        val event = FlowAction.OpenAttachment(name)
        logger.dispatchDefaultEvent(event)
        handler.invoke(action)
    }
}
