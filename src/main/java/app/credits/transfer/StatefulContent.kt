/*
 * Holds five arguments and, when invoked in composition, passes them unchanged and in the same
 * order to ShowActionButton.
 */
package app.credits.transfer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class StatefulContent(
    private val modifier: Modifier,
    private val selectedIndex: Int,
    private val label: String,
    private val onClick: () -> Unit,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        ShowActionButton(modifier, selectedIndex, label, onClick, onDismiss)
    }
}
