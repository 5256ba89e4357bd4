package app.acquisition2

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * This entity is embedded without a prefix, so its column names share a namespace with the
 * certification columns. Room leaves the snapshot null when all of its columns are null.
 */
@Entity(
    tableName = "true_link_table",
    primaryKeys =["snapshotId"]
)
data class ObbeVioSnapshotEntity(
    @ColumnInfo(name = "snapshotId") val snapshotId: Long,
    @ColumnInfo(name = "token") val token: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "workspaceToken") val workspaceToken: String?,
    @ColumnInfo(name = "requiresUpload") val requiresUpload: Boolean,
    @ColumnInfo(name = "canEditTitle") val canEditTitle: Boolean,
    @ColumnInfo(name = "canEditNotes") val canEditNotes: Boolean,
    @ColumnInfo(name = "canDuplicateObbeVio") val canDuplicateObbeVio: Boolean,

)
