package app.image

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Returns a tinted + padded modifier builder.
 *
 * The lambda produces a Modifier by:
 * - applying the tint as a background in the given shape
 * - then adding padding
 */
internal fun TintedPaddingModifierLambda(
    tint: Color?,
    alignment: CornerBasedShape,
    padding: Dp
): @Composable Modifier.() -> Modifier =
    {
        background(tint!!, alignment)
            .padding(padding)
    }
