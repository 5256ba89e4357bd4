package acquisition

import androidx.compose.runtime.Composable
import app.navigation.BackReference
import app.navigation.EmailFormNavigation
import app.navigation.FormNavigation

// Binds the view model to the screen with its navigation callbacks.
@Composable
fun ContentRenderLambda(onAction: BackReference, state: EmailFormNavigation, onNav: FormNavigation) {
    // All three navigation callbacks are passed unchanged to bindViewModel.
    bindViewModel(onAction, state, onNav)
}
