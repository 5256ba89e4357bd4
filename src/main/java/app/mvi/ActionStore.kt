package app.mvi

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import viewmodel.CloseableCoroutineScope

/**
 * Stores the actions of type [Action] in a lazily created shared flow.
 * The scope it was created with is kept in the [dispatcher] property.
 */
@PublishedApi
internal class ActionStore<Action: StoreAction>(internal val dispatcher: CloseableCoroutineScope) {
    /**
     * No replay or buffer: emissions with no subscriber are lost.
     */
    internal val defaultValueLazy: Lazy<MutableSharedFlow<Action>> = lazy { MutableSharedFlow() }
    /**
     * Same instance, exposed read-only; reading either creates it.
     */
    internal val valueLazy: Lazy<SharedFlow<Action>> = lazy { defaultValueLazy.value }
}
