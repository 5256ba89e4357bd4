/*
 * Renders a tappable surface holding a number in the primary colour followed by a small image,
 * laid out in a centred row with a minimum width of 40dp.
 */
package app.cert.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components2.ContentSurface

@Composable
fun NumberButton(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    count: Int,
    onClick: () -> Unit
) {
    ContentSurface(
        modifier = modifier.widthIn(min = 40.dp),
        onClick = onClick
    ) {
        // Horizontally the row is 8dp start padding, the digits, 2dp text padding, the 4dp spacer,
        // the 24dp image and 4dp end padding, so it measures 42dp plus the digits' width.
        Row(
            modifier = Modifier
                .padding(vertical = 4.dp)
                .padding(start = 8.dp, end = 4.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // count is printed with toString, so a negative value shows its minus sign.
            Text(
                text = count.toString(),
                modifier = Modifier.padding(end = 2.dp),
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall
            )
            Spacer(Modifier.width(4.dp))
            // scale(1.1f) draws the 24dp image at 26.4dp without changing layout, spilling 1.2dp
            // past its box on each side; the null contentDescription leaves it out of
            // accessibility announcements.
            Image(
                painter = painterResource(id = 2131231259),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .scale(1.1f)
            )
        }
    }
}
