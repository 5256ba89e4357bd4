package sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * BroadcastReceiver that retrieves an intent that contains the SMS
 * consent request from SMS Retriever API. The received intent will be
 * passed to the callback
 */
class SmsConsentReceiver(
    val consentCallback: (Intent) -> Unit,
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Only the SMS retrieved broadcast is handled; any other action, or a null intent, is
        // ignored.
        if (intent?.action == "com.google.android.gms.auth.api.phone.SMS_RETRIEVED") {
            val extras = intent.extras

            @Suppress("DEPRECATION")
            val consentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras?.getParcelable("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT", Intent::class.java)
            } else {
                extras?.getParcelable<Intent>("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT")
            }

            // No callback call when extras or the consent intent are missing.
            consentIntent?.let {
                consentCallback.invoke(it)
            }
        }
    }
}
