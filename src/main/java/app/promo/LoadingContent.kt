package app.promo

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.promo.ModalContent

class LoadingContent(val state: RedeemViewState) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            ModalContent(Modifier, state.userCreditsStatus)
            Spacer(Modifier.height(32.dp))
        }
    }
}
