/*
 * Holds one shared snackbar content lambda that draws each snackbar with theme colours and padding
 * taken from the navigation bar's window insets.
 */
package app.compose

import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object Composables {

    /**
     * Kept as a single value, so every SnackbarHost given it receives the same lambda instance.
     */
    val snackbarHostContent: @Composable (SnackbarData) -> Unit = { snackBarData ->
        Snackbar(
            snackBarData,
            // Keeps the snackbar clear of the horizontal and bottom system bars
            Modifier.padding(NavigationBarDefaults.windowInsets.asPaddingValues()),
            containerColor = MaterialTheme.colorScheme.p,
            contentColor = MaterialTheme.colorScheme.q,
        )
    }

}
