/*
 * Exposes a fixed composable lambda that renders StatusScreen when invoked.
 */
package maintenance.ui

import androidx.compose.runtime.Composable
import de.dorraro.StatusScreen

object ComposableHolder {
    val content: @Composable () -> Unit = { StatusScreen() }
}
