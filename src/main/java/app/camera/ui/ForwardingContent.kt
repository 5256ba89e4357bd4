/*
 * Recomposition body that calls QualitySelectionDialog again with the arguments captured at
 * construction, so a restarted scope redraws the dialog from the same inputs.
 */
package app.camera.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ForwardingContent(
    val modifier: Modifier.Companion,
    val content: () -> Unit,
    val onClick: () -> Unit,
    val enabled: Boolean,
    val selected: Boolean,
    val active: Boolean,
    val checked: Boolean,
    val onDismiss: () -> Unit,
    val flags: Int,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // flags gets its lowest bit set and passes through updateChangedFlags before forwarding,
        // while changed is passed on as captured.
        QualitySelectionDialog(
            modifier,
            content,
            onClick,
            enabled,
            selected,
            active,
            checked,
            onDismiss,
            composer,
            updateChangedFlags(flags or 1),
            changed
        )
    }
}
