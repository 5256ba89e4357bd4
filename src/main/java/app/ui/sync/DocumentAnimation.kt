/*
 * Draws the Material sync icon turning endlessly in the theme's primary colour, sized by the
 * caller's modifier.
 */
package app.ui.sync

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate

/** The document sync animation (its animation file is missing): a placeholder, the sync icon turning. */
object DocumentAnimation {
    @Composable
    fun showAnimation(modifier: Modifier) {
        // One linear turn takes 1500 ms. Restart jumps from 360 back to 0, which looks identical,
        // so the spin has no visible seam.
        val turn = rememberInfiniteTransition(label = "sync")
            .animateFloat(0f, 360f, infiniteRepeatable(tween(1500, easing = LinearEasing), RepeatMode.Restart), label = "turn")
        // The Box takes the caller's modifier, and the icon fills it, so the modifier sets the
        // size.
        Box(modifier, contentAlignment = Alignment.Center) {
            // rotate comes after fillMaxSize, so the icon turns about the Box's centre.
            Icon(Icons.Default.Sync, contentDescription = null, tint = MaterialTheme.colorScheme.primary,
                modifier = Modifier.fillMaxSize().rotate(turn.value))
        }
    }
}
