/*
 * Renders errorDetails in a padded, full-width area. The primary action is wired to onAction, and
 * no secondary action is set.
 */
package app.ui.components2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

internal class ErrorCardLambda(
    private val title: String,
    private val message: String,
    private val detail: String,
    private val icon: Painter,
    private val error: Throwable,
    private val onAction: () -> Unit
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Padding is applied before fillMaxWidth(1F), so the content fills the width left inside
        // the padding. The literal true is passed as the second positional argument.
        errorDetails(
            Modifier
                .padding(paddingValues)
                .fillMaxWidth(1F),
            true,
            title,
            message,
            detail,
            icon,
            error = error,
            onClick = onAction,
            onClickSecondary = null,
        )
    }
}
