package app.mvi

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import viewmodel.CloseableCoroutineScope

/**
 * Stores the events of type [Event] in a lazily created shared flow.
 * The scope it was created with is kept in the [dispatcher] property.
 */
@PublishedApi
internal class EventStore<Event: StoreEvent>(internal val dispatcher: CloseableCoroutineScope) {
    /**
     * No replay or buffer: emissions with no subscriber are lost.
     */
    internal val defaultValueLazy: Lazy<MutableSharedFlow<Event>> = lazy { MutableSharedFlow() }
    /**
     * Same instance, exposed read-only; reading either creates it.
     */
    internal val valueLazy: Lazy<SharedFlow<Event>> = lazy { defaultValueLazy.value }
}
