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
    @ColumnInfo(name = "snapshotId") @JvmField val snapshotId: Long,
    @ColumnInfo(name = "token") @JvmField val token: String,
    @ColumnInfo(name = "name") @JvmField val name: String,
    @ColumnInfo(name = "workspaceToken") @JvmField val workspaceToken: String?,
    @ColumnInfo(name = "requiresUpload") @JvmField val requiresUpload: Boolean,
    @ColumnInfo(name = "canEditTitle") @JvmField val canEditTitle: Boolean,
    @ColumnInfo(name = "canEditNotes") @JvmField val canEditNotes: Boolean,
    @ColumnInfo(name = "canDuplicateObbeVio") @JvmField val canDuplicateObbeVio: Boolean,

)
