package app.redux

/**
 * S is the state type and A is the action type. replaceReducer returns a setter rather than taking
 * the new reducer directly.
 */
interface Store<S, A> {

    /**
     * Replaces the dispatch function of the store.
     */
    fun setDispatch(dispatch: (A) -> Any)

    /**
     * Returns the function that replaces the reducer used by the store to calculate the state.
     */
    fun replaceReducer(): ((S, A) -> S) -> Unit

    /**
     * Get referenced supplier (function which supplies current state)
     */
    val stateSupplier: () -> S

    /**
     * Get referenced dispatch function.
     *
     * @return dispatch function.
     */
    val dispatch: (A) -> Any

    /**
     * Retrieves the current state from the state tree.
     * @return The current state.
     */
    val state: S

    /**
     * Get the listener wrapper, which takes a listener and returns a function.
     *
     * @return the listener wrapper
     */
    val listenerWrapper: ((() -> Unit)) -> (() -> Unit)
}
