/*
 * Holds one SwitchRow's arguments and draws it when invoked.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

class SwitchRowLambda(
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val label: String,
    private val icon: Painter?,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The enabled field feeds the checked parameter, so it sets the switch's on or off state
        // rather than whether it responds.
        SwitchRow(
            modifier= modifier,
            checked= enabled,
            label= label,
            icon= icon,
            onClick= onClick
        )
    }
}
