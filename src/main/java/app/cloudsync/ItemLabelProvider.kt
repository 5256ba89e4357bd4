/*
 * Gives every upload status row the same content type, "item".
 */
package app.cloudsync

object ItemLabelProvider : (CloudSyncItemUploadStatus) -> String {
    override fun invoke(item: CloudSyncItemUploadStatus): String = "item"
}
