/*
 * Shows the caption state's text, or empty text while the state holds null.
 */
package app.login2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun PhoneCaptionContent(
    textState: MutableState<String?>
) {
    val message = textState.value ?: ""
    Text(text = message)
}
