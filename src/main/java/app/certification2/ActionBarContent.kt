/*
 * Renders a text button whose content is the shared textButtonContent slot.
 */
package app.certification2

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun ActionBarContent(onClick: () -> Unit) {
    TextButton(onClick = onClick, content = textButtonContent)
}
