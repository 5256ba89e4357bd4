package app.mvi

/** Emits [action] to the shared flow of this store. */
internal suspend fun ActionStore<StoreAction>.emit(action: StoreAction): Unit =
    defaultValueLazy.value.emit(action)
