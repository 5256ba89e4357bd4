/*
 * Disposable effect body that keeps the bottom bar's visibility in step with navigation. Each run
 * registers a fresh visibility listener on the controller and returns a handle that unregisters
 * that same listener on dispose.
 */
package app.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.navigation.NavHostController

internal class BottomNavEffect(
    private val navController: NavHostController,
    private val showBottomNavBar: MutableState<Boolean>,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val listener = BottomNavVisibilityListener(showBottomNavBar)
        navController.addOnDestinationChangedListener(listener)
        return BottomNavVisibilityListenerHandle(navController, listener)
    }

}
