/*
 * Exposes statusText as a composable lambda value that can be passed as an argument.
 */
package acquisition.list.ui

import androidx.compose.runtime.Composable
import listing.statusText

val StatusTextLambda: @Composable (Boolean) -> String = { enabled ->
    statusText(enabled)
}
