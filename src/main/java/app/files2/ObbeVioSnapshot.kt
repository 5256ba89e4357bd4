/*
 * Snapshot record holding identity, tokens, an upload flag and which edits or duplication are
 * permitted.
 */
package app.files2

data class ObbeVioSnapshot(
    val snapshotId: Long,
    val name: String,
    val token: String,
    val workspaceToken: String?,
    val requiresUpload: Boolean,
    val canEditTitle: Boolean,
    val canEditNotes: Boolean,
    val canDuplicateObbeVio: Boolean,
)
