/*
 * A callback that stores the item as selected and then writes false to the expanded flag, the
 * opposite write order to CloseAndSelectItemAction.
 */
package app.archive.ui

import androidx.compose.runtime.MutableState
import app.archive.model.ArchiveCertificationItemUiModel

internal class SelectItemAndCloseAction(
    private val item: ArchiveCertificationItemUiModel,
    private val selectedItemState: MutableState<ArchiveCertificationItemUiModel?>,
    private val expandedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        selectedItemState.value = item
        expandedState.value = false
    }
}
