package app.mvi

/** State held by a [StateStore]. */
interface UiState

/** One-off event that a [StateStore] sends to its screen. */
interface StoreEvent

/** Action that a screen dispatches to its [StateStore]. */
interface StoreAction
