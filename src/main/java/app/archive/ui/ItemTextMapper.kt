/*
 * Maps a list index to the reportId of the item at that index, through SelectedTextExtractor; the
 * index must lie within items.
 */
package app.archive.ui

import app.archive.model.ArchiveCertificationItemUiModel

internal class ItemTextMapper(
    private val textMapper: SelectedTextExtractor,
    private val items: List<ArchiveCertificationItemUiModel>,
) : (Int) -> String {
    override fun invoke(index: Int): String {
        val item = items[index]
        return textMapper(item)
    }
}
