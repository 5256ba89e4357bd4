/*
 * Content for an AnimatedVisibility block that shows the address search; the scope argument is not
 * used. Dismissing hides the content through visibleState, while selecting forwards the address
 * and then calls onDismiss.
 */
package app.address.acquisition

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import location2.AddressData

class AnimatedAddressContent(
    private val visibleState: MutableState<Boolean>,
    private val onAddressSelected: (AddressData) -> Unit,
    private val onDismiss: () -> Unit
) : (@Composable AnimatedVisibilityScope.() -> Unit) {

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        val hideAction = remember(visibleState) {
            HideStateAction(visibleState)
        }
        // Rebuilt only when either callback changes; onDismiss is passed as the handler's first
        // argument, its onDone.
        val confirmAction = remember(onAddressSelected, onDismiss) {
            AddressDataSelectedHandler(onDismiss, onAddressSelected)
        }
         showAddressSearch(
            onDismissRequest = hideAction,
            onAddressSelected = confirmAction
        )
    }
}
