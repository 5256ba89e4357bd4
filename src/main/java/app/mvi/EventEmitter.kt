package app.mvi

/** Emits [event] to the shared flow of this store. */
internal suspend fun <Event : StoreEvent> EventStore<Event>.emit(event: Event): Unit =
    defaultValueLazy.value.emit(event)
