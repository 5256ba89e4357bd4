/*
 * Holds one item's id, optional title and optional upload progress.
 */
package app.cloudsync

data class CloudSyncItemUploadStatus(
    val id: String,
    val title: String?,
    val progress: Float?,
) {
}
