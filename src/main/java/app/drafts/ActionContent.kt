/*
 * Renders the login-continue icon button with no icon. It is enabled only when the state already
 * has a draftId or lists at least one available draft id.
 */
package app.drafts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.ui.components2.DefaultPrimaryIconButton

@Composable
fun ActionContent(
    modifier: Modifier,
    state: IntroductionViewState,
    onClick: () -> Unit
) {
    DefaultPrimaryIconButton(
        stringResource(R.string.btn_login_continue),
        modifier,
        enabled = state.draftId != null || state.availableDraftIds.isNotEmpty(),
        icon = null,
        onClick = onClick
    )
}
