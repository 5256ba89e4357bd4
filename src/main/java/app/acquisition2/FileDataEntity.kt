/*
 * Room table of files keyed by relative path plus source directory, so one path may appear once
 * under each directory, each with its checksum text.
 */
package app.acquisition2

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "file_table",
    primaryKeys =["relative_file_path" , "source_directory"]
)
data class FileDataEntity(

    @ColumnInfo(name = "relative_file_path") @JvmField val relativeFilePath: String,
    @ColumnInfo(name = "sha256_checksum") @JvmField val sha256: String,
    @ColumnInfo(name = "source_directory") @JvmField val sourceDirectory: String,
)
