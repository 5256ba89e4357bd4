/*
 * Draws a circular button that pulses in size and shows the QR content from ButtonLambdas. An
 * infinite transition produces the scale value, which is applied through a graphics layer on the
 * Button inside a square Box.
 */
package app.cert.ui

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import m0.F_2

@Composable
fun CertButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Endless pulse between 100% and 107% size
    val infiniteTransition = rememberInfiniteTransition()
    // One tween runs 2000ms and Reverse plays it back, so a full grow-and-shrink cycle takes
    // 4000ms; reading the delegated value here recomposes on each animation frame.
    val scale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.07f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 2000,
                easing = F_2.a
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "scale_cert_button"
    )

    // aspectRatio(1f) makes the box square, which keeps CircleShape an exact circle rather than an
    // oval.
    Box(
        modifier = modifier.aspectRatio(1f),
        contentAlignment = Alignment.Center
    ) {
        // graphicsLayer scales drawing but not layout, so at the 1.07 peak a 100dp button draws
        // 107dp wide and spills 3.5dp past each side of the box; empty contentPadding lets the
        // content lambda fill the whole circle.
        Button(
            onClick = onClick,
            modifier =
                Modifier
                    .matchParentSize()
                    .graphicsLayer(
                        scaleX = scale,
                        scaleY = scale
                    ),
            shape = CircleShape,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.h,
                contentColor = MaterialTheme.colorScheme.a
            ),
            contentPadding = PaddingValues(),
            content = ButtonLambdas.contentLambda
        )
    }
}
