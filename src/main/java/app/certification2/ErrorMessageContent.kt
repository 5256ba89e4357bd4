/*
 * Renders a primary button labelled with the OK string, with no icon, that runs onClick.
 */
package app.certification2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import app.ui.components2.PrimaryButton

@Composable
fun ErrorMessageContent(onClick: () -> Unit) {
    PrimaryButton(
        text = stringResource(id = R.string.ok),
        icon = null,
        onClick = onClick)
}
