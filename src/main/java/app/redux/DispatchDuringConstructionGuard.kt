package app.redux

/**
 * Dispatch function set while the middleware chain is being built; any dispatch through it fails.
 */
internal object DispatchDuringConstructionGuard : (Any) -> Any {
    /**
     * The declared return type is Any, but this always throws instead of returning.
     */
    override fun invoke(it: Any): Any = throw IllegalStateException(
        "Dispatching while constructing your middleware is not allowed.\n                    Other middleware would not be applied to this dispatch."
    )
}
