/*
 * Draws a TextActionButton from the stored text, click handler and enabled flag when invoked.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class TitleTextLambda(
    private val text: String,
    private val onClick: () -> Unit,
    private val modifier: Modifier.Companion,
    private val enabled: Boolean,
){
    @Composable
    operator fun invoke() {
        // The modifier field accepts only the bare Modifier object, not a chained one.
        TextActionButton(
            modifier= modifier,
            enabled= enabled,
            text= text,
            onClick= onClick
        )
    }
}
