package fenlelia

/** FlowHandler's default methods as static calls, as the OTP gate's pieces call them. */
object FlowHandlerDefaults {
    fun dispatchDefaultEvent(handler: FlowHandler, event: FlowAction) = handler.dispatchDefaultEvent(event)
}
