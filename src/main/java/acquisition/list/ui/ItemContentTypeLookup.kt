/*
 * Maps a position to its item's content type; the provider always returns null.
 */
package acquisition.list.ui

import app.content.Content

class ItemContentTypeLookup(val contentTypeProvider: NullContentTypeProvider, val items: List<Content>):
    (Int) -> Any? {
    override fun invoke(
        index: Int,
    ) = contentTypeProvider(items[index])
}
