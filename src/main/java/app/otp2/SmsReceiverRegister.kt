/*
 * Serves as a DisposableEffect body that registers an SMS Retriever broadcast receiver on the
 * activity and unregisters it when the effect is disposed. Each consent intent the receiver passes
 * on is launched through the given activity result launcher, which delivers the result back to the
 * caller.
 */
package app.otp2

import android.content.Intent
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import logging.Logger2
import sms.SmsConsentReceiver

internal class SmsReceiverRegister(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val activity: ComponentActivity
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {

        // A new receiver is built on each invocation, and the returned dispose captures this same
        // instance so it can unregister exactly what was registered.
        val smsConsentReceiver = SmsConsentReceiver { intent: Intent -> launcher.launch(intent) }

        runCatching {
            // Exported, but only senders holding the SMS Retriever send permission can deliver
            // this broadcast. A failed registration is logged instead of crashing the composition.
            ContextCompat.registerReceiver(
                activity,
                smsConsentReceiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null,
                ContextCompat.RECEIVER_EXPORTED
            )
        }.onFailure { throwable ->
            Logger2.log(Logger2.Level2.ERROR, throwable)
        }

        return object : DisposableEffectResult {
            override fun dispose() {
                // Wrapped so that disposing does not throw when registration failed earlier and
                // the receiver was never registered.
                runCatching { activity.unregisterReceiver(smsConsentReceiver) }
            }
        }
    }
}
