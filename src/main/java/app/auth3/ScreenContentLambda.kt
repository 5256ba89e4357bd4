package app.auth3

import androidx.compose.runtime.Composable
import app.navigation2.DelegatingAction
import app.navigation2.EmptyAction2

/**
 * Passes all three arguments unchanged to EmailVerificationScreen.
 */
@Composable internal fun ScreenContentLambda(
        email: String,
        onNavigateUp: DelegatingAction,
        onResend: EmptyAction2,
)
{
    EmailVerificationScreen(email, onNavigateUp, onResend)
}
