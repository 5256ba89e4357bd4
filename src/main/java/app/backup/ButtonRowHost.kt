package app.backup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Re-runs the item label with the captured arguments when its scope recomposes.
internal class ButtonRowHost(private val modifier: Modifier, private val count: Int?, private val enabled: Boolean, private val onClick: ConditionalAction) {

    @Composable
    operator fun invoke() {
        ResultScreen.ItemLabel(modifier, count, enabled, onClick);
    }
}
