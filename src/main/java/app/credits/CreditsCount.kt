/*
 * Shows a credit balance as a currency icon followed by either a loading spinner or the number. A
 * null count means the balance is not known yet. Any other value becomes the target of a
 * transition, so a new count between recompositions counts toward the new value instead of
 * swapping the text.
 */
package app.credits

import androidx.compose.animation.core.animateInt
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R

@Composable
fun CreditsCount(modifier: Modifier = Modifier, showDivider: Boolean = false, count: Int?) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(id = R.drawable.ic_currency),
            contentDescription = null,
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The minimum width of one button icon gives the spinner and short numbers a shared
        // footprint, so the row changes width less when loading ends.
        Box(
            modifier = Modifier.defaultMinSize(minWidth = ButtonDefaults.IconSize),
            contentAlignment = Alignment.Center
        ) {
            when (count) {
                null -> CircularProgressIndicator(modifier = Modifier.size(ButtonDefaults.IconSize))
                else -> {
                    // If the count changes again mid-animation, the animation continues from the
                    // value on screen toward the newest target.
                    val creditsTransition = updateTransition(
                        targetState = count,
                        label = "creditsCount"
                    )
                    // A damping ratio above 1 is overdamped, so the number never overshoots: from
                    // 10 to 25 it climbs and settles on 25 without passing it. The visibility
                    // threshold of 1 ends the animation once it is within one credit of the
                    // target.
                    val animatedCount by creditsTransition.animateInt(
                        transitionSpec = {
                            spring(
                                dampingRatio = 1.5f,
                                stiffness = 1500f,
                                visibilityThreshold = 1
                            )
                        },
                    ) { it }
                    Text(
                        text = animatedCount.toString(),
                        style = MaterialTheme.typography.headlineMedium,
                    )
                }
            }
        }
        // Adds width equal to the gap plus one icon size after the number, offsetting the icon and
        // gap on the left.
        if (showDivider) {
            Spacer(modifier = Modifier.width(8.dp + ButtonDefaults.IconSize))
        }
    }
}
