/*
 * Builds the shared content for the round certificate button: a full-width box with a two-colour
 * linear gradient and a centred QR icon. CertButton passes this same lambda instance as its Button
 * content.
 */
package app.cert.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

internal object ButtonLambdas {
    val contentLambda: @Composable (RowScope.() -> Unit) = containerLambda@{
        return@containerLambda Box(
            modifier = Modifier
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0x7ACDEAFF),
                            Color(0x4D85A9B8)
                        )
                    ),
                )
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) boxLambda@{
            // matchParentSize sizes the icon to the box without letting it affect the box's own
            // measurement, and scale(0.43f) then draws it smaller, so a 100dp box shows an icon
            // about 43dp across.
            return@boxLambda Icon(
                painter = painterResource(
                    id = R.drawable.white_qr
                ),
                contentDescription = stringResource(R.string.generic_question_show_qr),
                modifier = Modifier
                    .matchParentSize()
                    .scale(0.43f),
                tint = Color.d
            )
        }
    }
}
