/*
 * Draws one row with the resend-verification message, and tapping it calls resendReference, which
 * starts sending the verification email again.
 */
package app.auth3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components2.TextFieldRow
import com.zendaren.android.R

@Composable internal fun AnimatedVisibilityScope.AnimatedVisibilityLambda(
        resendReference: ResendReference,
)
{
    TextFieldRow(text = stringResource(R.string.resend_verification_message), onClick = resendReference)
}
