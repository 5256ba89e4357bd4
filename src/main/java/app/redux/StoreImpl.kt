/*
 * Implements the store over Ref boxes that it shares with the dispatch and unsubscribe code, so
 * all of them see one state, one reducer and one pair of listener lists; dispatching goes through
 * a function field that can be swapped.
 */
package app.redux

import kotlin.jvm.internal.Ref

/** The [Store] that [createStore] builds over its state, reducer and listener lists. */
internal class StoreImpl(
	private val isDispatching: Ref.BooleanRef,
	private val currentState: Ref.ObjectRef<Any?>,
	private val currentReducer: Ref.ObjectRef<(Any?, Any?) -> Any?>,
	private val nextListeners: Ref.ObjectRef<MutableList<() -> Unit>>,
	private val currentListeners: Ref.ObjectRef<MutableList<() -> Unit>>
) : Store<Any?, Any> {
	/**
	 * By default this runs the shared dispatch over the five refs and hands back the action it was
	 * given.
	 */
	private var dispatcher: (Any) -> Any = { action ->
		dispatch(isDispatching, currentState, currentReducer, nextListeners, currentListeners, action)
		action
	}

	/**
	 * Because dispatch is a getter over this field, anyone who reads it after the swap gets the
	 * new function.
	 */
	override fun setDispatch(dispatch: (Any) -> Any) {
		dispatcher = dispatch
	}

	/**
	 * This returns a setter instead of replacing the reducer here: calling it stores the reducer
	 * in the shared ref, cast so that it takes any action.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun replaceReducer(): ((Any?, Any) -> Any?) -> Unit = { currentReducer.element = it as (Any?, Any?) -> Any? }

	/**
	 * The ref is read on each call, so the supplier gives the latest state rather than the state
	 * at construction.
	 */
	override val stateSupplier: () -> Any? = { currentState.element }

	override val dispatch: (Any) -> Any get() = dispatcher

	override val state: Any? get() = currentState.element

	// Subscribes a listener and returns the function that unsubscribes it.
	override val listenerWrapper: (() -> Unit) -> () -> Unit = { listener ->
		if (nextListeners.element === currentListeners.element) nextListeners.element = currentListeners.element.toMutableList()
		nextListeners.element.add(listener)
		UnsubscribeListener(Ref.BooleanRef().apply { element = true }, isDispatching, nextListeners, listener, currentListeners)
	}
}
