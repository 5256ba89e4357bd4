/*
 * Builds a slider thumb slot that draws a fixed square drawable with the given padding and ignores
 * the SliderState it receives.
 */
package app.highlight2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

/**
 * The image has no content description, so accessibility services skip it.
 */
fun paddedIconComposable(padding: Dp): @Composable (SliderState) -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.sharp_square_24),
        contentDescription = null,
        modifier = Modifier.padding(padding)
    )
}
