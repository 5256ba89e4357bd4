/*
 * Adds one lazy list entry per file, showing its preview together with a readable size read from
 * disk at the file's resolved path.
 */
package app.acquisition.ui2

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.key
import app.files2.FileData
import app.storage2.PathResolver
import app.files3.FilePreview
import app.storage2.FilePaths
import java.nio.file.Files
import java.nio.file.Paths

internal fun LazyListScope.FileSizeRow(
    files: List<FileData>,
    context: Context,
    onAction: PathResolver
) {

    items(files) { file ->
        key(file.id) {
            val path = Paths.get(file.relativeFilePath)
            // Any failure while resolving the path or reading the size falls back to 0 bytes, so a
            // missing file still gets a row.
            val size = runCatching {
                val sizePath = FilePaths.resolvePath(onAction, file)
                Files.size(sizePath)
            }.getOrDefault(0L)
            FilePreview(
                path = path,
                newSize = Formatter.formatFileSize(context, size)
            )
        }
    }
}
