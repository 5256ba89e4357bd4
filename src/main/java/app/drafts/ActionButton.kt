/*
 * Renders the shared primary button labelled with the login-continue string resource, with no
 * icon, and forwards clicks to the caller's handler.
 */
package app.drafts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.ui.components2.PrimaryButton

@Composable
fun ActionButton(
    modifier: Modifier,
    onClick: () -> Unit
) {
    PrimaryButton(
        modifier,
        stringResource(R.string.btn_login_continue),
        icon = null,
        onClick = onClick
    )
}
