/*
 * A callback that passes the item's reportId to onSelect each time it is invoked.
 */
package app.archive.ui

import app.archive.model.ArchiveCertificationItemUiModel

internal class InvokeWithTextAction(
    private val onSelect: (String) -> Unit,
    private val item: ArchiveCertificationItemUiModel,
) : () -> Unit {
    override fun invoke() {
        onSelect.invoke(item.reportId)
    }
}
