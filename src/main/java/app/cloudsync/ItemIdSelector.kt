/*
 * Uses each upload status's id as its stable lazy-list key.
 */
package app.cloudsync

object ItemIdSelector : (CloudSyncItemUploadStatus) -> Any {
    override fun invoke(item: CloudSyncItemUploadStatus): Any = item.id
}
