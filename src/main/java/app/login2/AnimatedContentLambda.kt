package app.login2

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui.components2.SwitchRow
import com.google.firebase.auth.MultiFactorResolver
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.PhoneMultiFactorInfo
import androidx.compose.ui.res.stringResource
import com.zendaren.android.R

/**
 * This class implements the content of an animated visibility block.
 *
 * @param resolver The MultiFactorResolver instance used to resolve multi-factor authentication requests.
 * @param context The context of the application.
 * @param callbacks Callback functions for phone verification events.
 * @param factors The state holding the phone multi-factor info.
 * @param resendToken The mutable state holding the resend token.
 */
internal fun AnimatedContentLambda(
    resolver: MultiFactorResolver,
    context: Context,
    callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks,
    factors: State<PhoneMultiFactorInfo>,
    resendToken: MutableState<PhoneAuthProvider.ForceResendingToken?>
): @Composable AnimatedVisibilityScope.() -> Unit = {
    // Create and resolve the string resource with the specified id (2131886951).
    val string = stringResource(R.string.resend_verification_code)

    // The visibility scope is unused. A new ResendCodeClickLambda is built on every
    // recomposition, unlike the remembered handler in DialogContentLambda. It captures the
    // same resolver, context, callbacks and state holders this lambda received.
    SwitchRow(
        checked = false,
        label = string,
        onClick = ResendCodeClickLambda(
            resolver,
            context,
            callbacks,
            factors,
            resendToken
        )
    )
}
