/*
 * Composable that draws an action button labelled with the notes_delete string; a press either
 * raises the shared flag or runs onClick, as ConditionalSetTrue decides from enabled.
 */
package app.certification3

import app.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

class ConditionalActionButton(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val flag: MutableState<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ActionButton(
            text = stringResource(R.string.notes_delete),
            onClick = remember(enabled, onClick) {
                // Keyed on enabled and onClick, so the callback is rebuilt when either changes;
                // flag is not a key, so a new flag state alone keeps the old callback.
                ConditionalSetTrue(
                    enabled = enabled,
                    onClick = onClick,
                    flag = flag
                )
            }
        )
    }
}
