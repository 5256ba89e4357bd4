package app.login2

import N0.D5_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Represents a lambda that can be used to display an error message in a Composable.
 *
 * @param messageState A MutableState holding the message to be displayed.
 */
class ErrorTextLambda(val messageState: MutableState<String?>) : @Composable () -> Unit {
    /**
     * Displays a Composable text element with the value of the provided MutableState,
     * or an empty text when it is null.
     */
    @Composable
    override fun invoke() {
        val content = messageState.value

        // A null message is passed as an empty string, so D5_2.b always receives non-null text.
        D5_2.b(
            content ?: ""
        )
    }
}
