package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable lambda for Card.
 */
class CardLambda(
    private val modifier: Modifier,
    private val content: ComposableLambda,
): @Composable () -> Unit {
    /**
     * Forwards positionally to SurfaceIconButton, with the modifier first and the content second.
     */
    @Composable
    override fun invoke() {
        SurfaceIconButton(
            modifier,
            content,
        )
    }
}
