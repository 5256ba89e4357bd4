/*
 * Shows an indeterminate circular progress spinner with round stroke ends inside a Column that
 * centers it on both axes. By default it is 48dp across with a 6dp stroke.
 */
package app.ui.components2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.colors.applyIf

@Composable
fun PaddedSurface(
    modifier: Modifier = Modifier,
    size: Dp = 48.dp,
    thickness: Dp = 6.dp,
    isCentered: Boolean = true
) = Column(
    modifier =
        modifier
            .applyIf(isCentered) {
                // With isCentered, the Column spans the full width, so CenterHorizontally centers
                // the spinner across the parent. Otherwise the Column only wraps the spinner.
                fillMaxWidth()
            },
    verticalArrangement =
        Arrangement.Center,
    horizontalAlignment =
        Alignment.CenterHorizontally
) {
    // The size value sets both width and height, and thickness sets the stroke width.
    CircularProgressIndicator(
        modifier =
            Modifier.size(
                size
            ),
        strokeWidth =
            thickness,
        strokeCap =
            StrokeCap.Round
    )
}
