/*
 * Holds two composable lambdas with an AnimatedVisibilityScope receiver, so they can be passed as
 * the content of animated visibility containers. One draws a divider. The other draws an empty row
 * layered over its area that stops taps from reaching what lies beneath, tinted with the theme
 * background at 0.8 alpha. It handles taps with NoOpLambda.
 */
package app.ui.components2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape

/**
 * The divider spans the full width; a fraction of 1f is the same as the fillMaxWidth default.
 */
internal val animatedVisibilityContent: @Composable() AnimatedVisibilityScope.() -> Unit = {
  HorizontalDivider(modifier = Modifier.fillMaxWidth(fraction = 1f))
}

// Translucent full-height layer that consumes clicks without showing an indication.
internal val animatedColumnContent: @Composable() AnimatedVisibilityScope.() -> Unit = {
  val modifierHolder = remember { MutableInteractionSource() }
  Row(modifier = Modifier.fillMaxHeight(fraction = 1f).then(other = Modifier.clickable(interactionSource = modifierHolder, indication = null, onClick = NoOpLambda)).then(other = Modifier.background(color = MaterialTheme.colorScheme.background.copy(alpha = 0.8f), shape = RectangleShape)), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
  }
}
