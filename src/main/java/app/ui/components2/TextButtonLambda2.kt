/*
 * Captures LabelButton's arguments in a data class that acts as a composable lambda. Calling it
 * draws LabelButton, which forwards through TextFieldRow.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

data class TextButtonLambda2(
    val modifier: Modifier,
    val text: String,
    val onClick: () -> Unit,
    val enabled: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        LabelButton(
            modifier = modifier,
            text = text,
            enabled = enabled,
            onClick = onClick
        )
    }
}
