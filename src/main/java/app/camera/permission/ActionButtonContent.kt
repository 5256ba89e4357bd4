/*
 * Renders a full-width primary button with 16 dp padding and the terms model's cta label. A click
 * first sets the shared enabled flag to false and then runs the caller's action.
 */
package app.camera.permission

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.flows.item.SignatureTermsModel
import app.ui.components2.PrimaryButton

@Composable
fun ActionButtonContent2(
    buttonConfig: SignatureTermsModel,
    onClick: () -> Unit,
    enabledState: MutableState<Boolean>
) {
    // Keyed on onClick only, so a different enabledState passed with the same onClick is not
    // picked up until onClick changes.
    val onButtonClick: () -> Unit = remember(onClick) {
        {
            enabledState.value = false
            onClick()
        }
    }
    PrimaryButton(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        text = buttonConfig.cta,
        onClick = onButtonClick,
    )
}
