package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable lambda for Card.
 */
class CardLambda(
    private val modifier: Modifier,
    private val content: @Composable () -> Unit,
) {
    /**
     * Forwards to ContentSurface, with the modifier first and the content second.
     */
    @Composable
    operator fun invoke() {
        ContentSurface(
            modifier,
        ) { content() }
    }
}
