/*
 * A function from an item to Any? that ignores its argument and returns null every time.
 */
package app.archive.ui

import app.archive.model.ArchiveCertificationItemUiModel

internal object NullItemMapper : (ArchiveCertificationItemUiModel) -> Any? {
    override fun invoke(p1: ArchiveCertificationItemUiModel): Any? = null
}
