package app.image

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Returns a modifier lambda that adds a semi-transparent background in the given shape.
 */
internal fun AlphaBorderModifierLambda(alignment: CornerBasedShape): @Composable Modifier.() -> Modifier =
    {
        background(Color.White.copy(alpha = 0.2f), alignment)
    }
