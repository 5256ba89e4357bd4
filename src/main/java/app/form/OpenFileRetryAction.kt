package app.form

import fenlelia.FlowEvent
import fenlelia.FlowHandler
import kotlin.jvm.internal.Lambda

/** Logs the action [name] and passes [action] to [handler]. */
class OpenFileRetryAction(
    val logger: FlowHandler,
    val name: String,
    val handler: ActionHandler,
    val action: FormAction,
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        val event = FlowEvent.Action(name)
        // The event is logged before the handler runs, so it is recorded even if the handler
        // throws.
        FlowHandler.Defaults.log(logger, event)
        handler.invoke(action)
    }
}
