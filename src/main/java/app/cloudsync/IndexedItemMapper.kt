/*
 * Maps a list index to a stable lazy-list key by applying mapper to items[index].
 */
package app.cloudsync

class IndexedItemMapper(private val mapper: ItemIdSelector, private val items: ArrayList<CloudSyncItemUploadStatus>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return mapper.invoke(items.get(index))
    }
}
