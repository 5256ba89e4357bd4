/*
 * Room table of remote file markers per certification: the composite key allows one row per
 * report_id and type, rows are deleted along with their parent certification, and report_id is
 * indexed for the relation lookup.
 */
package app.acquisition2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = "remote_file_table",
    primaryKeys =["report_id" ,"type"],
    foreignKeys = [ForeignKey(
        entity = CertificationEntity::class,
        parentColumns = ["report_id"],
        childColumns = ["report_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["report_id"])]
)
data class RemoteFileEntity(
    @ColumnInfo(name = "report_id") @JvmField val reportId: String,
    @ColumnInfo(name = "type") @JvmField val type: String,
)
