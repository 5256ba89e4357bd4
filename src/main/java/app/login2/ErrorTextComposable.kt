/*
 * Shows the current error message as Compose text, or an empty string while the state holds null.
 */
package app.login2

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ErrorTextComposable(private val errorText: MutableState<String?>): @Composable () -> Unit  {
    @Composable
    override fun invoke() {
        Text(
            text = errorText.value ?: ""
        )
    }

}
