package app.acquisition.ui2

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import app.files2.FileData
import app.files3.FilePreview
import app.storage2.PathResolver
import app.storage2.resolvePath
import java.nio.file.Files
import java.nio.file.Paths

/** Lazy list item content showing a file preview together with its size on disk. */
fun FileSizeItem(
    items: ArrayList<FileData>,
    context: Context,
    pathsResolver: PathResolver,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val data = items[index]
    key(data.id) {
        val relativePath = Paths.get(data.relativeFilePath)
        // A missing or unreadable file is shown with a size of zero
        val size = try {
            // Size is read from the location resolved through pathsResolver, while the preview is
            // labelled with the stored relative path. The read runs again on every recomposition
            // of the item.
            Files.size(resolvePath(pathsResolver, data))
        } catch (t: Throwable) {
            0L
        }
        FilePreview(
            relativePath = relativePath,
            humanFileSize = Formatter.formatFileSize(
                context, size
            )
        )
    }
}
