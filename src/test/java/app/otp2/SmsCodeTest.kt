/*
 * Sends SmsConsentReceiver three broadcasts: one with the wrong action, one with the right action
 * but no consent intent, and one with both. It then gives SmsCodeResultHandler a cancelled and an
 * accepted activity result carrying the same SMS text.
 */
package app.otp2

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.mutableStateOf
import com.google.android.gms.auth.api.phone.SmsRetriever
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sms.SmsConsentReceiver

/** How the SMS code reaches the OTP screen: only the retriever's broadcast asks for consent, only an accepted one fills the code. */
@RunWith(RobolectricTestRunner::class)
class SmsCodeTest {
    @Test
    fun onlyTheRetrieversBroadcastAndAnAcceptedConsentGiveTheCode() {
        val consents = mutableListOf<Intent>()
        val receiver = SmsConsentReceiver { consents += it }
        val consent = Intent("consent")
        // Wrong action: ignored even though the consent extra is present.
        receiver.onReceive(RuntimeEnvironment.getApplication(), Intent("other").putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent))
        // Right action but no consent extra: also ignored.
        receiver.onReceive(RuntimeEnvironment.getApplication(), Intent(SmsRetriever.SMS_RETRIEVED_ACTION))
        assertTrue(consents.isEmpty())
        receiver.onReceive(RuntimeEnvironment.getApplication(), Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent))
        assertEquals("consent", consents.single().action)

        val actions = mutableListOf<OtpAction>()
        val sent = mutableStateOf(false)
        // sent is expected to stay false until an accepted result yields a code.
        val handler = SmsCodeResultHandler({ actions += it }, sent)
        val message = Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Code 12345678, valid 5 minutes")
        // RESULT_CANCELED: the message is ignored and nothing is dispatched.
        handler(ActivityResult(Activity.RESULT_CANCELED, message))
        assertTrue(actions.isEmpty())
        assertFalse(sent.value)
        // The first run of six digits is the code.
        handler(ActivityResult(Activity.RESULT_OK, message))
        // Of 12345678, only 123456 is taken.
        assertEquals(listOf(OtpAction.UpdateData(challengeCode = "123456")), actions)
        assertTrue(sent.value)
    }
}
