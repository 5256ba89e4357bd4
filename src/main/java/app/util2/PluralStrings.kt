package app.util2

import androidx.annotation.PluralsRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

@Composable
fun pluralString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any): String {
    // Read so the string is resolved again when the configuration changes
    LocalConfiguration.current
    // The quantity only selects the plural form; pass it in formatArgs too if the text shows it.
    return LocalContext.current.resources.getQuantityString(id, quantity, *formatArgs)
}
