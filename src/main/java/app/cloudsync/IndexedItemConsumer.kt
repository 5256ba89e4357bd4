/*
 * Maps a list index to the row content type "item", after first passing items[index] to the
 * consumer.
 */
package app.cloudsync

class IndexedItemConsumer(private val consumer: ItemLabelProvider, private val items: ArrayList<CloudSyncItemUploadStatus>) : (Int) -> String {
    override fun invoke(index: Int): String {
        consumer.invoke(items.get(index))
        return "item"
    }
}
