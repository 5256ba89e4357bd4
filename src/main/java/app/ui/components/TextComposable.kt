package app.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** A plain text, as the sign-up form's supporting text calls it. */
@Composable
fun TextComposable(text: String) {
    Text(text)
}
