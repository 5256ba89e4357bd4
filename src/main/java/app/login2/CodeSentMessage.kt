package app.login2

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.R
import icons.ErrorIcon
import icons.InfoIcon

@Composable
fun CodeSentMessage(
    isCodeSentState: MutableState<Boolean>
) {
    // When the flag is false, the error icon shows with the resend description. Otherwise the info
    // icon shows with the code-sent description, which is what accessibility services announce.
    Icon(
        imageVector = if (!isCodeSentState.value)
            ErrorIcon.imageVector()
            else InfoIcon.imageVector(),
        contentDescription = stringResource(
            id = if (!isCodeSentState.value)
                R.string.resend_verification_code
            else
                R.string.verify_phone_number_verification_code_sent
        )
    )
}
