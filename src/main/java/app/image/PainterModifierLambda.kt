/*
 * Draws a border in the given shape using the BorderStroke's width and brush.
 */
package app.image

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * request must be non-null; AsyncImage applies this only when it is.
 */
internal fun PainterModifierLambda(
    request: BorderStroke?,
    alignment: CornerBasedShape
): @Composable Modifier.() -> Modifier =
    {
        val request2 = request!!
        val loc = request2.brush
        border(
            request2.width,
            loc,
            alignment
        )
    }
