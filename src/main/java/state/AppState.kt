package state

/**
 * The app-wide session object the application component hands to MainActivity (unusedState); no
 * member of it is read.
 */
class AppState
