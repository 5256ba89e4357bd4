package app.mvi

/** Emits [action] to the shared flow of this store. */
internal suspend fun <Action : StoreAction> ActionStore<Action>.emit(action: Action): Unit =
    defaultValueLazy.value.emit(action)
