package app.redux

import app.navigation.NavigationLambda
import kotlin.Function
import kotlin.jvm.internal.Ref

/**
 * Creates a [Store] wrapping provided [reducer] with provided [initialState].
 *
 *
 * + allows adding middleware via [enhancer] parameter; the enhancer is given [DefaultCreateStore]
 * and the store creator it returns builds the store.
 */
internal fun createStore(
	reducer: ((Any?, Any?) -> Any?),
	initialState: Any?,
	enhancer: NavigationLambda? = null
): Store<Any?, Any> {
	// With an enhancer, the rest of this function is skipped. The enhancer receives
	// DefaultCreateStore, and the creator it returns builds the store.
	if (enhancer != null) return (enhancer(DefaultCreateStore) as ((Any?, Any?) -> Any?, Any?, Any?) -> Store<Any?, Any>).invoke(
		reducer, initialState,
		null
	)
	val currentReducer = Ref.ObjectRef<(Any?, Any?) -> Any?>()
	currentReducer.element = reducer
	val currentState = Ref.ObjectRef<Any?>()
	currentState.element = initialState
	val currentListeners = Ref.ObjectRef<MutableList<() -> Unit>>()
	currentListeners.element = ArrayList()
	// Starts aliased to currentListeners. UnsubscribeListener copies the list before removing
	// while they are the same.
	val nextListeners = Ref.ObjectRef<MutableList<() -> Unit>>()
	nextListeners.element = currentListeners.element
	val isDispatching = Ref.BooleanRef()

	// Let the reducer handle the initial dispatch.
	dispatch(isDispatching, currentState, currentReducer, nextListeners, currentListeners, InitAction.INIT)

	val store = StoreImpl(
		isDispatching,
		currentState,
		currentReducer,
		nextListeners,
		currentListeners
	)
	return store
}

// Runs the reducer, then notifies the listeners.
internal fun dispatch(
	isDispatching: Ref.BooleanRef,
	currentState: Ref.ObjectRef<Any?>,
	currentReducer: Ref.ObjectRef<(Any?, Any?) -> Any?>,
	nextListeners: Ref.ObjectRef<MutableList<() -> Unit>>,
	currentListeners: Ref.ObjectRef<MutableList<() -> Unit>>,
	action: Any?
) {
	// Functions are rejected, so function-style actions need middleware.
	if (action is Function<*>) throw IllegalArgumentException(
		"Actions must be plain objects. Use custom middleware for async \nactions."
	)

	try {
		// The finally block clears the flag even when the reducer throws, so later
		// unsubscribes are not blocked.
		isDispatching.element = true
		currentState.element = currentReducer.element.invoke(currentState.element, action)
	} finally {
		isDispatching.element = false
	}

	// nextListeners is adopted as current before notifying, so listeners see the updated
	// state.
	val listeners = nextListeners.element.also {
		currentListeners.element = it
	}

	listeners.forEach { it() }
}
