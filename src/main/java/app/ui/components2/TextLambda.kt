package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class TextLambda(
    private val text: String,
    private val modifier: Modifier.Companion,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    /**
     * The modifier is typed Modifier.Companion, so only the empty Modifier fits. readOnly is
     * forwarded as fillMaxWidth.
     */
    @Composable
    override fun invoke() {
        ButtonVariants.SmallSecondaryButton(
            text = text,
            modifier = modifier,
            enabled = enabled,
            fillMaxWidth = readOnly,
            onClick = onClick,
        )
    }
}
