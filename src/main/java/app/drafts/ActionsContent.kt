/*
 * Renders the register action for a row of actions, as a composable that takes a RowScope. Nothing
 * is drawn while the state is idle. Otherwise a padded row appears, and it holds a primary button
 * only when showRegisterAction is set. A click on that button runs onClick and then sets the
 * shared flag to true.
 */
package app.drafts

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.ui.components2.PrimaryButton

class ActionsContent(
    val state: IntroductionViewState,
    val onClick: () -> Unit,
    val flag: MutableState<Boolean>
) : @Composable ((RowScope) -> Unit) {
    @Composable()
    override fun invoke(
        scope: RowScope
    ) {
        if (!state.isIdle) {
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(horizontal = 8.dp)) {
                if (state.showRegisterAction) {
                    // remember is keyed on onClick, so one SetFlagAndInvoke is reused across
                    // recompositions and a new one is built only when onClick changes. The flag it
                    // sets is what PaddedContent reads to show IntroSheet.
                    PrimaryButton(
                        text = stringResource(R.string.Login_Register_Primary),
                        icon = rememberVectorPainter(Icons.Rounded.Person),
                        onClick = remember(onClick) { SetFlagAndInvoke(flag, onClick) }
                    )
                }
            }
        }
    }
}
