// Stand-in for Firebase Auth's phone verification and SMS second factor (see FirebaseAuth.kt). No
// SMS leaves this machine: the code is written to the log, as an auth emulator does.
package com.google.firebase.auth

import android.app.Activity
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class PhoneAuthCredential internal constructor(val verificationId: String, val smsCode: String) : AuthCredential("phone")

class PhoneAuthOptions private constructor(internal val builder: Builder) {
    class Builder internal constructor() {
        internal var hint: PhoneMultiFactorInfo? = null
        internal var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null
        fun setMultiFactorHint(hint: PhoneMultiFactorInfo) = apply { this.hint = hint }
        /**
         * Timeout, session, activity and resending token are dropped, whereas Firebase's builder
         * keeps each; only the hint and the callbacks are read.
         */
        fun setTimeout(timeout: Long, unit: TimeUnit) = this
        fun setMultiFactorSession(session: MultiFactorSession) = this
        fun setActivity(activity: Activity) = this
        fun setCallbacks(callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks) = apply { this.callbacks = callbacks }
        fun setForceResendingToken(token: PhoneAuthProvider.ForceResendingToken) = this
        fun build() = PhoneAuthOptions(this)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

object PhoneAuthProvider {
    class ForceResendingToken internal constructor()

    abstract class OnVerificationStateChangedCallbacks {
        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)
        abstract fun onVerificationFailed(exception: com.google.firebase.FirebaseException)
    }

    /** Codes sent, by verification id. */
    internal val sentCodes = mutableMapOf<String, String>()

    /** Sends a six-digit code to the hinted phone number, i.e. writes it to the log. */
    @JvmStatic
    fun verifyPhoneNumber(options: PhoneAuthOptions) {
        val phone = options.builder.hint?.phoneNumber
        val callbacks = options.builder.callbacks ?: return
        if (phone == null) {
            callbacks.onVerificationFailed(FirebaseAuthInvalidCredentialsException("ERROR_MISSING_PHONE_NUMBER", "No phone number"))
            return
        }
        val verificationId = UUID.randomUUID().toString()
        val code = "%06d".format(Random.nextInt(1_000_000))
        sentCodes[verificationId] = code
        Log.i("FirebaseAuthStandIn", "SMS to $phone: verification code $code")
        // Firebase calls back asynchronously and may call onVerificationCompleted; here onCodeSent
        // runs inside this call, and verification never completes by itself.
        callbacks.onCodeSent(verificationId, ForceResendingToken())
    }

    @JvmStatic
    fun getCredential(verificationId: String, code: String) = PhoneAuthCredential(verificationId, code)
}

open class MultiFactorInfo internal constructor(val factorId: String)

class PhoneMultiFactorInfo internal constructor(val phoneNumber: String) : MultiFactorInfo(PhoneMultiFactorGenerator.FACTOR_ID)

class MultiFactorSession internal constructor()

class MultiFactorAssertion internal constructor(internal val credential: PhoneAuthCredential)

object PhoneMultiFactorGenerator {
    const val FACTOR_ID = "phone"

    @JvmStatic
    fun getAssertion(credential: PhoneAuthCredential) = MultiFactorAssertion(credential)
}

/** Ends a sign-in that waits for the account's second factor. */
class MultiFactorResolver internal constructor(private val auth: FirebaseAuth, private val account: FirebaseAuth.Account) {
    val hints: List<MultiFactorInfo> = listOf(PhoneMultiFactorInfo(account.mfaPhone!!))
    val session = MultiFactorSession()

    fun resolveSignIn(assertion: MultiFactorAssertion): Task<AuthResult> {
        val credential = assertion.credential
        // The code is checked in memory against the logged one, which a match removes, so each
        // code works once; Firebase checks codes on its server.
        if (PhoneAuthProvider.sentCodes[credential.verificationId] != credential.smsCode) {
            return Tasks.forException(FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE", "Wrong code"))
        }
        PhoneAuthProvider.sentCodes.remove(credential.verificationId)
        return auth.completeSignIn(account)
    }
}
