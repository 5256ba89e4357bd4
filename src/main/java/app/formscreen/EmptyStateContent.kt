package app.formscreen

import androidx.compose.runtime.MutableState as z0_2
import app.ui.components2.SecondaryButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Composable
fun EmptyStateContent(
    uiState: ImageAcquisitionData,
    showDialog: z0_2<Boolean>,
) {
        // An empty item list gets one string and any non-empty list gets the other.
        val text = if (uiState.images.isEmpty()) {
            stringResource(2131887596)
        } else {
            stringResource(2131887597)
        }
        val icon = painterResource(2131231220)
        // The click action is remembered once, so later passes reuse the same
        // SetTrueAction instead of making a new one.
        val onClickAction = remember { SetTrueAction(showDialog) }
        SecondaryButton(text = text, icon = icon, onClick = onClickAction)
}
