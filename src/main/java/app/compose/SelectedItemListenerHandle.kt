/*
 * Dispose side of SelectedItemEffect: removes the exact listener instance it registered, so the
 * selection state stops updating.
 */
package app.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.navigation.NavHostController

internal class SelectedItemListenerHandle(
    private val navController: NavHostController,
    private val listener: SelectedItemListener,
) : DisposableEffectResult {

    override fun dispose() {
        navController.removeOnDestinationChangedListener(listener)
    }

}
