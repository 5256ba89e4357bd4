/*
 * Shows a row with a check image and a plural count label whose number animates toward count, plus
 * a trailing text and icon when showDetails is true. A null count is displayed as 0 and also sets
 * the flag passed to ResultScreen.withBorderIf. The animation runs through updateTransition with
 * CreditCountSpec, so each change to count starts the spring from the value currently shown.
 */
package app.backup

import I0.d_2
import androidx.compose.animation.core.animateInt
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import strings.quantityString

internal class CreditsCountRow(private val count: Int?, private val showDetails: Boolean) {

    @Composable
    operator fun invoke() {
        // Padding is applied before ResultScreen.withBorderIf receives the modifier, and
        // fillMaxWidth is applied after, so the row then stretches to the full width.
        Row(
            modifier = ResultScreen.withBorderIf(Modifier.padding(horizontal = 16.dp, vertical = 12.dp), count == null).fillMaxWidth(1.0f),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
            verticalAlignment = Alignment.Top
        ) {
            Row(
                modifier = Modifier.align(Alignment.CenterVertically),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null content description leaves this image out of accessibility announcements.
                Image(painterResource(R.drawable.ic_check_circle_filled), null, Modifier.size(24.dp))
                // The shown number animates towards the current credit count.
                val transition = updateTransition(count ?: 0, label = "creditsCount")
                // The mapping is the identity, so the animated value is the target count itself.
                // visibilityThreshold 1 ends the spring once it is within one unit of the target.
                val animatedCount by transition.animateInt(transitionSpec = CreditCountSpec) { it }
                // The animated value serves as both the plural quantity and the format argument,
                // so the plural form can switch partway through, for example while counting up
                // from 1 to 5.
                Text(
                    text = quantityString(2131755015, animatedCount, animatedCount),
                    color = MaterialTheme.colorScheme.o,
                    style = MaterialTheme.typography.f
                )
            }
            // The weighted spacer takes all leftover width and pushes the details row to the far
            // end.
            Spacer(Modifier.weight(1.0f, true))
            if (showDetails) {
                Row(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // maxLines = 1 keeps the trailing label on a single line.
                    Text(
                        text = stringResource(2131887397),
                        maxLines = 1,
                        style = MaterialTheme.typography.n
                    )
                    Icon(d_2.a(), contentDescription = null)
                }
            }
        }
    }
}
