/*
 * Composable wrapper that draws a primary button labelled with the confirm string and no icon,
 * sending presses to onClick.
 */
package app.certification3

import app.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components2.PrimaryButton

class DismissButton(
    private val onClick: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        PrimaryButton(
            text = stringResource(R.string.confirm),
            icon = null,
            onClick = onClick
        )
    }
}
