/*
 * A callback that first writes false to the expanded flag and then stores the given item in
 * selectedItemState, on each call.
 */
package app.archive.ui

import androidx.compose.runtime.MutableState
import app.archive.model.ArchiveCertificationItemUiModel

internal class CloseAndSelectItemAction(
    private val item: ArchiveCertificationItemUiModel,
    private val expandedState: MutableState<Boolean>,
    private val selectedItemState: MutableState<ArchiveCertificationItemUiModel?>,
) : () -> Unit {
    override fun invoke() {
        expandedState.value = false
        selectedItemState.value = item
    }
}
