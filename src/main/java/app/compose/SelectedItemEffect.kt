/*
 * Disposable effect body that tracks which bottom bar destination is selected. Each run registers
 * a new SelectedItemListener and returns a handle that removes that listener on dispose.
 */
package app.compose

import app.navigation.Destination
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.navigation.NavHostController

internal class SelectedItemEffect(
    private val navController: NavHostController,
    private val selectedItem: MutableState<Destination?>,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val listener = SelectedItemListener(selectedItem)
        navController.addOnDestinationChangedListener(listener)
        return SelectedItemListenerHandle(navController, listener)
    }

}
