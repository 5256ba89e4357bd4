/*
 * A composable that passes uid and both callbacks unchanged to EmailVerifyScreen.
 */
package app.auth3

import androidx.compose.runtime.Composable

@Composable internal fun ScreenContentLambda(
        uid: String,
        onNavigateUp: () -> Unit,
        onResend: () -> Unit,
)
{
    EmailVerifyScreen(uid, onNavigateUp, onResend)
}
