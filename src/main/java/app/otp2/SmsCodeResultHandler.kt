package app.otp2

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import java.util.regex.Pattern

/**
 * Callback invoked by the Activity Result API after the SMS consent dialog is resolved.
 *
 * When the result is RESULT_OK, extracts the 6-digit verification code
 * from the received SMS body, passes an UpdateData action to the listener
 * and sets the result state to true.
 */
class SmsCodeResultHandler(
    private val listener: (OtpAction) -> Unit,
    private val resultState: MutableState<Boolean>
) : Function1<ActivityResult, Unit> {

    override fun invoke(aR: ActivityResult) {
        // Any other result code, such as a dismissed dialog, leaves the listener and the state
        // untouched.
        if(aR.resultCode == Activity.RESULT_OK) {
            //get data from result
            val data = aR.data?.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")?: ""
            //get code using regex
            val regex = Pattern.compile("\\d{6,6}").matcher(data)
            // find() takes the first run of six digits, so "12345678" yields "123456". With no
            // match the code is empty but is still sent and the state still set.
            val pin = if (regex.find()) {
                regex.group()
            } else {
                ""
            }
            //change data
            listener.invoke(OtpAction.UpdateData(challengeCode = pin ?: ""))
            //set result state
            resultState.value = true
        }
    }
}
