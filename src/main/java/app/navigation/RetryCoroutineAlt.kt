/*
 * Suspends while message is shown as a snackbar until dismissed.
 */
package app.navigation

import androidx.compose.material3.SnackbarHostState as k4_2

suspend fun RetryCoroutineAlt(
    repository: k4_2,
    message:String
){
    repository.showSnackbar(message)
}
