package app.mvi

/** Emits [event] to the shared flow of this store. */
internal suspend fun EventStore<StoreEvent>.emit(event: StoreEvent): Unit =
    defaultValueLazy.value.emit(event)
