/*
 * Shows the label as a snackbar and suspends until that snackbar is gone.
 */
package app.navigation

import androidx.compose.material3.SnackbarHostState

internal suspend fun loadRoute(repository: SnackbarHostState, label: String) {
    repository.showSnackbar(label)
}
