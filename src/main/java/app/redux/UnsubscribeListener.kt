/*
 * Removes one listener from a shared listener list when invoked. The removal happens at most once,
 * and the call throws if it arrives while the reducer is running.
 */
package app.redux

import kotlin.jvm.internal.Ref

internal class UnsubscribeListener(
	private val isSubscribed: Ref.BooleanRef,
	private val isDispatching: Ref.BooleanRef,
	private val listeners: Ref.ObjectRef<MutableList<() -> Unit>>,
	private val listener: () -> Unit,
	private val nextListeners: Ref.ObjectRef<MutableList<() -> Unit>>
) : () -> Unit {
	override fun invoke() {
		if (!isSubscribed.element)
			return

		if (isDispatching.element)
			throw IllegalStateException(
				"You may not unsubscribe from a store listener while the reducer\nis executing. See \nhttps://www.reduxkotlin.org/api/store#subscribelistener-storesubscriber\nfor more details."
			)

		isSubscribed.element = false

		// When both refs share one list, the removal goes to a fresh copy, so the list that
		// nextListeners holds stays unchanged.
		if (listeners.element === nextListeners.element)
			listeners.element = nextListeners.element.toMutableList()

		val indexOf = listeners.element.indexOf(listener)
		listeners.element.removeAt(indexOf)
	}
}
