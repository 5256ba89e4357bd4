/*
 * Room table mapping a relative file URI string, its primary key, to checksum text that toUriModel
 * parses back.
 */
package app.acquisition2

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "file_metadata_table",
    primaryKeys =["relative_file_uri"]
)
data class FileMetadataEntity(
    @ColumnInfo(name = "relative_file_uri") @JvmField val relativeFileUri: String,
    @ColumnInfo(name = "sha256_hashcode") @JvmField val sha256Hashcode: String,
)
