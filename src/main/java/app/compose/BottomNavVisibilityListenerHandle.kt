/*
 * Undoes the registration made by BottomNavEffect by removing the same listener instance, so it
 * stops writing visibility once the effect is disposed.
 */
package app.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.navigation.NavHostController

internal class BottomNavVisibilityListenerHandle(
    private val navController: NavHostController,
    private val listener: BottomNavVisibilityListener,
) : DisposableEffectResult {

    override fun dispose() {
        navController.removeOnDestinationChangedListener(listener)
    }

}
