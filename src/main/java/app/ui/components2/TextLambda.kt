package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class TextLambda(
    private val text: String,
    private val modifier: Modifier.Companion,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val onClick: () -> Unit,
) {
    /**
     * The modifier is typed Modifier.Companion, so only the empty Modifier fits. readOnly is
     * forwarded as contentEnabled.
     */
    @Composable
    operator fun invoke() {
        SmallSecondaryButton(
            text = text,
            modifier = modifier,
            enabled = enabled,
            contentEnabled = readOnly,
            onClick = onClick,
        )
    }
}
