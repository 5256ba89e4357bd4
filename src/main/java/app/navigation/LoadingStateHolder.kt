/*
 * Holds one process-wide Compose flag, starting false; composables reading it recompose on change.
 */
package app.navigation

import androidx.compose.runtime.mutableStateOf

internal object LoadingStateHolder {
    val loadingState = mutableStateOf(false)
}
