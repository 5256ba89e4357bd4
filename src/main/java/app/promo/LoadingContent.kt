/*
 * Shows the modal body for the current view state, centered, with fixed spacing underneath; only
 * the user credits status is read from the state.
 */
package app.promo

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class LoadingContent(val state: RedeemPromoCodeViewState) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            ModalContent(Modifier, state.userCreditsStatus)
            // Keeps 32dp of room below the modal content.
            Spacer(Modifier.height(32.dp))
        }
    }
}
