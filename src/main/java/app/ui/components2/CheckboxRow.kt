/*
 * Shows a Material checkbox and a text label inside a clickable ContentSurface. Tapping the row or
 * the box itself sends the toggled state to onChange.
 */
package app.ui.components2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox as MaterialCheckbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun Checkbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    text: String,
    onChange: (Boolean) -> Unit
) {
    Box(modifier = modifier) {
        // Checked is a key because the lambda captures it. Without that key, a stale value would
        // be negated and every row tap would keep reporting the same state.
        val cachedOnChange = remember(onChange, checked) {
            {
                onChange(!checked)
            }
        }
        ContentSurface(onClick = cachedOnChange) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Material passes the new value to this callback, so it only needs to be
                // remembered against onChange.
                MaterialCheckbox(
                    checked = checked,
                    onCheckedChange = remember(onChange) { CheckedChangeLambda(onChange) },
                    modifier = Modifier.padding(
                        start = 4.dp
                    )
                )
                // Start padding is left out so the label sits next to the checkbox's own padding.
                Text(
                    text = text,
                    modifier = Modifier.padding(
                        top = 4.dp,
                        end = 16.dp,
                        bottom = 4.dp
                    ),
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    }
}
