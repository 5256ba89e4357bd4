package app.navigation

/**
 * Shows the message in a snackbar.
 */
suspend fun draftSuspendAction(snackbarHostState: N0.k4_2, message: String) {
    // Because this is a suspend function, it must run in a coroutine, as ErrorSnackbarLambda does.
    snackbarHostState.b(message)
}
