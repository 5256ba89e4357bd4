package app.navigation

/**
 * Shows the message in a snackbar.
 */
suspend fun draftSuspendAction(snackbarHostState: androidx.compose.material3.SnackbarHostState, message: String) {
    // Because this is a suspend function, it must run in a coroutine, as ErrorSnackbarLambda does.
    snackbarHostState.showSnackbar(message)
}
