/*
 * Holds a file name with nullable creation and last-modified times; the modification time is kept
 * both as a Long and as a FileTime.
 */
package app.files3

import android.os.Build
import androidx.annotation.RequiresApi
import java.nio.file.attribute.FileTime

@RequiresApi(Build.VERSION_CODES.O)
data class CursorFileInfo @RequiresApi(Build.VERSION_CODES.O) constructor(
    val name: String,
    val creationTime: FileTime?,
    val lastModified: Long?,
    val lastModifiedTime: FileTime?,
)
