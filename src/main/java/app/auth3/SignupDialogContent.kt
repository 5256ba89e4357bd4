/*
 * Shows a dialog whose icon and text follow a boolean flag: the error icon and one string when
 * true, the info icon and another string when false.
 */
package app.auth3

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components.Dialog
import app.ui.components.IconComponent
import app.ui.icons.ErrorIcon
import app.ui.icons.InfoIcon
import app.util.MutableState2

@Composable
fun SignupDialogContent(flagState: MutableState2<Boolean>) {
    // Dismissing flips the flag instead of clearing it, so each dismiss swaps the icon and message
    // shown.
    Dialog(onDismissRequest = { flagState.value = !flagState.value }) {
        IconComponent(
            icon = if (flagState.value) ErrorIcon.icon() else InfoIcon.icon(),
            text = stringResource(if (flagState.value) 2131886517 else 2131886522)
        )
    }
}
