package app.redux

/** The action that [createStore] dispatches first, so the reducer can set up the initial state. */
internal enum class InitAction { INIT }
