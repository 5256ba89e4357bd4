package app.login2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Represents a lambda that can be used to display an error message in a Composable.
 *
 * @param messageState A MutableState holding the message to be displayed.
 */
internal fun ErrorTextLambda(messageState: MutableState<String?>): @Composable () -> Unit = {
    // Shows the value of the provided MutableState, or an empty text when it is null.
    val content = messageState.value

    // A null message is passed as an empty string, so Text always receives non-null text.
    Text(
        content ?: ""
    )
}
