package app.auth3

import androidx.compose.runtime.Composable

/**
 * Passes all three arguments unchanged to EmailVerificationScreen.
 */
@Composable internal fun ScreenContentLambda(
        email: String,
        onNavigateUp: () -> Unit,
        onResend: () -> Unit,
)
{
    EmailVerifyScreen(email, onNavigateUp, onResend)
}
