/*
 * Starts phone verification again for a multi-factor resolver by forwarding every argument to
 * startVerification. It suspends until that call returns and lets its exceptions pass to the
 * caller.
 */
package app.login2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.firebase.auth.MultiFactorResolver
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.PhoneMultiFactorInfo

suspend fun resendCodeCoroutine(
    resolver: MultiFactorResolver,
    context: Context,
    origin: Origin,
    phoneFactorInfo: State<PhoneMultiFactorInfo>,
    resendTokenState: MutableState<PhoneAuthProvider.ForceResendingToken>
) {
    startVerification(
        resolver = resolver,
        context = context,
        origin = origin,
        phoneFactorInfo = phoneFactorInfo,
        resendTokenState = resendTokenState
    )
}
