/*
 * Packs the five values startVerification takes into a no-argument function, which
 * AnimatedContentLambda uses as the click handler of its resend row.
 */
package app.login2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.firebase.auth.MultiFactorResolver
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.PhoneMultiFactorInfo

class ResendCodeClickLambda(
    val resolver: MultiFactorResolver,
    val context: Context,
    val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks,
    val factors: State<PhoneMultiFactorInfo>,
    val resendToken: MutableState<PhoneAuthProvider.ForceResendingToken?>
) : () -> Unit {
    override fun invoke() {
        // Holders, not values, are passed, so each click uses what factors and resendToken hold
        // then.
        startVerification(
            resolver,
            context,
            callbacks,
            factors,
            resendToken
        )
    }
}
