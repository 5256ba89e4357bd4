/*
 * Feeds the progress bar the item's progress, treating null as 0.
 */
package app.cloudsync

class ItemValueProvider(private val item: CloudSyncItemUploadStatus) : () -> Float {
    override fun invoke(): Float {
        return item.progress ?: 0f
    }
}
