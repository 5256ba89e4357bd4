package app.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The app's string resources, read in composition. */
object StringResources {
    @Composable
    fun getString(id: Int) = stringResource(id)
}
