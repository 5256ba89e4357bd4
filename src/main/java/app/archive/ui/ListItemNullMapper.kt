/*
 * Maps an index to NullItemMapper's result for the item there, which is always null; the index
 * must lie within items.
 */
package app.archive.ui

import app.archive.model.ArchiveCertificationItemUiModel

internal class ListItemNullMapper(
    private val nullMapper: NullItemMapper,
    private val items: List<ArchiveCertificationItemUiModel>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return nullMapper(item)
    }
}
