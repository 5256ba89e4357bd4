package app.login2

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zendaren.android.R
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue
import app.tabs.TLoggerComposables.currentTLogger
import app.util2.findActivity
import com.google.firebase.FirebaseException
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.MultiFactorResolver
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.PhoneMultiFactorGenerator
import com.google.firebase.auth.PhoneMultiFactorInfo
import java.util.concurrent.TimeUnit
import logging.Logger2
import logging.warn

/**
 * Handles the process for phone-based multi-factor authentication (**2FA**) in the authentication **flow**.
 * This function initializes phone number input, triggers the verification process,
 * and resolves sign-in attempts.
 *
 * @param resolver The Firebase [MultiFactorResolver] instance responsible for the 2FA process.
 * @param onSignInResolved Callback invoked when the sign-in process is successfully resolved
 * after multi-factor verification, containing the authentication result.
 * @param onVerificationCompleted Callback invoked when Firebase reports the verification as completed.
 */
@Composable
fun showPhoneMfa(
    resolver: MultiFactorResolver,
    onSignInResolved: (AuthResult) -> Unit,
    onVerificationCompleted: (PhoneAuthCredential) -> Unit,
) {
    val logger = currentTLogger()
    // Requires the resolver to carry a phone hint: if none matches FACTOR_ID, the cast of null
    // throws when the state is first read. remember has no key, so the hint comes from the first
    // resolver seen.
    val phoneMultiFactorInfo = remember { derivedStateOf { resolver.hints.firstOrNull { it.factorId == PhoneMultiFactorGenerator.FACTOR_ID } as PhoneMultiFactorInfo } }
    val phoneNumber = phoneMultiFactorInfo.value.phoneNumber
    /** Holds the verification ID after the code is sent */
    val verificationId = remember { mutableStateOf<String?>(null) }

    /** Token for resending the verification code to the user */
    val resendToken =
        remember { mutableStateOf<PhoneAuthProvider.ForceResendingToken?>(null) }

    /** Holds any error that may occur during the verification process */
    val error = remember { mutableStateOf<Exception?>(null) }
    // Read here because composition locals cannot be read inside the LaunchedEffect block;
    // startVerification needs it to find the Activity.
    val context = LocalContext.current
    /**
     * Callbacks for handling different verification states (code sent, completed, failed).
     * @see PhoneAuthProvider.OnVerificationStateChangedCallbacks
     */
    val callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        // The token is kept so a later startVerification call asks for a forced resend; the id is
        // what resolveSignIn turns into a credential.
        override fun onCodeSent(id: String, token: PhoneAuthProvider.ForceResendingToken) {
            resendToken.value = token
            verificationId.value = id
        }

        /**
         * This method is called when the verification is completed.
         *
         * @param authCredential A [PhoneAuthCredential] object - never `null`.
         */
        override fun onVerificationCompleted(authCredential: PhoneAuthCredential) {
            // Auto-completed credentials go to the caller; this screen does not resolve sign-in
            // for them.
            onVerificationCompleted.invoke(authCredential)
        }

        /**
         * This method is called when the verification cannot be completed. The failure is
         * logged and kept in the error state.
         *
         * @param e The [FirebaseException] describing the failure.
         */
        override fun onVerificationFailed(e: FirebaseException) {
           // Logged without a message; the exception is kept in error, which PhoneMfaContent
           // receives.
           logger.warn(null, e)
            error.value = e
        }
    }
    // Keyed on resolver, so verification starts once per resolver rather than on every
    // recomposition. callbacks is rebuilt on each composition; the effect keeps the instance from
    // its own launch.
    LaunchedEffect(resolver) {
        startVerification(resolver, context, callbacks, phoneMultiFactorInfo, resendToken)
    }
    // Holds the typed code: resolveSignIn passes its text as the SMS code.
    val phoneState = remember { mutableStateOf(TextFieldValue()) }
    Surface(
        modifier = Modifier
            .fillMaxSize()
    ) {
       PhoneMfaContent(phoneNumber, phoneState, error, verificationId, resolver, onSignInResolved, logger, context, callbacks, phoneMultiFactorInfo, resendToken)
    }
} // end showPhoneMfa

/**
 * Starts the phone number verification process using Firebase Authentication.
 *
 * This function configures a [PhoneAuthOptions] instance with the details of the phone verification process,
 * such as the multi-factor hint, timeout, and callback methods for verification states, and then initiates the
 * verification request.
 *
 * @param resolver The Firebase [MultiFactorResolver] instance used for handling multi-factor authentication (MFA).
 * @param context The Android [Context] required for interacting with the authentication activities.
 * @param callbacks A [PhoneAuthProvider.OnVerificationStateChangedCallbacks] object that handles state changes during phone verification.
 * @param phoneMultiFactorInfo State holding the [PhoneMultiFactorInfo] with MFA information like the phone number.
 * @param resendToken State holding the [PhoneAuthProvider.ForceResendingToken] to resend the verification code if needed.
 *
 * @see PhoneAuthOptions
 * @see PhoneAuthProvider.OnVerificationStateChangedCallbacks
 */
fun startVerification(
    resolver: MultiFactorResolver,
    context: Context,
    callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks,
    phoneMultiFactorInfo: State<PhoneMultiFactorInfo>,
    resendToken: MutableState<PhoneAuthProvider.ForceResendingToken?>
) {
    /**
     * Configures the verification request using Firebase Authentication.
     *
     * The [PhoneAuthOptions.Builder] is used to build an instance of [PhoneAuthOptions] for the phone number verification process.
     * This instance contains the necessary settings for the phone verification flow, such as timeout duration,
     * MFA hints, and state-changed callbacks.
     *
     * @see PhoneAuthOptions
     */
    val optionsBuilder = PhoneAuthOptions.newBuilder()
        // Set the MFA (multi-factor authentication) hint for phone number auth flow
        .setMultiFactorHint(phoneMultiFactorInfo.value)
        // Set timeout duration to 60 seconds
        .setTimeout(60L, TimeUnit.SECONDS)
        // Set the session for the multi-factor authentication resolution
        .setMultiFactorSession(resolver.session)
        // Associates the current Activity reference with the phone number verification process.
        .setActivity(context.findActivity()!!)
        // Set the callback for verification state changes (OTP sent, resend OTP window, etc.)
        .setCallbacks(callbacks)

    // If a resend token is provided, enable resending the OTP
    resendToken.value?.let { optionsBuilder.setForceResendingToken(it) }
    // Complete the configuration of the phone verification options
    val options = optionsBuilder.build()
    // Start phone number verification
    PhoneAuthProvider.verifyPhoneNumber(options)
}
/**
 * Does nothing while verificationId is null, that is before onCodeSent has run or after an edit
 * cleared it. The field text is used as the code exactly as typed, with no trimming.
 */
fun resolveSignIn(
    verificationId: MutableState<String?>,
    resolver: MultiFactorResolver,
    phoneState: MutableState<TextFieldValue>,
    onSignInResolved: (AuthResult) -> Unit,
    logger: Logger2,
    error: MutableState<Exception?>
) {
    verificationId.value?.let { id ->
        val phoneAuthCredential = PhoneAuthProvider.getCredential(
            id,
            phoneState.value.annotatedString.text
        )

        // The assertion binds the code to the pending sign-in held by resolver.
        val multiFactorAssertion =
            PhoneMultiFactorGenerator.getAssertion(phoneAuthCredential)
        // Success hands the AuthResult to the caller; failures go to VerificationFailureListener
        // with logger and error.
        resolver.resolveSignIn(multiFactorAssertion)
            .addOnSuccessListener {
                onSignInResolved(it)
            }
            .addOnFailureListener(VerificationFailureListener( logger,error))
    }
}

/**
 * The code sent to [phoneNumber]: six digits, verified with the keyboard's done action or the
 * button; a refused code shows under the field until the code is edited. The resend row appears
 * once a code was sent.
 */
@Composable
private fun PhoneMfaContent(
    phoneNumber: String,
    phoneState: MutableState<TextFieldValue>,
    error: MutableState<Exception?>,
    verificationId: MutableState<String?>,
    resolver: MultiFactorResolver,
    onSignInResolved: (AuthResult) -> Unit,
    logger: Logger2,
    context: Context,
    callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks,
    phoneMultiFactorInfo: State<PhoneMultiFactorInfo>,
    resendToken: MutableState<PhoneAuthProvider.ForceResendingToken?>,
) {
    val message = remember { mutableStateOf<String?>(null) }
    message.value = error.value?.let { stringResource(R.string.verification_code_refused) }
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.verification_code_sent_to, phoneNumber), style = MaterialTheme.typography.bodyLarge)
        OutlinedTextField(
            value = phoneState.value,
            onValueChange = PhoneFormChangeLambda(phoneState, error),
            modifier = Modifier.fillMaxWidth(),
            label = ResourceTextLambda(),
            isError = error.value != null,
            supportingText = if (error.value != null) ErrorTextLambda(message) else null,
            visualTransformation = OtpVisualTransformation(MaterialTheme.colorScheme.outline),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = PhoneSignInClickLambda(verificationId, resolver, phoneState, onSignInResolved, logger, error)),
            singleLine = true,
        )
        Button(
            onClick = SignInRetryLambda(verificationId, resolver, phoneState, onSignInResolved, logger, error),
            enabled = verificationId.value != null && phoneState.value.text.length == 6,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.verification_code_submit))
        }
        AnimatedVisibility(
            visible = verificationId.value != null,
            content = AnimatedContentLambda(resolver, context, callbacks, phoneMultiFactorInfo, resendToken),
        )
    }
}
