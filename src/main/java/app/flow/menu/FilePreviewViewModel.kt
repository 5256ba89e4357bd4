/*
 * Resolves a file given relative to the cache or files directory, detects its MIME type, and
 * publishes one preview state that is built once in init.
 */
package app.flow.menu

import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.ViewModel
import app.files2.FileData.RootDirectory
import app.storage2.PathResolver
import content.ContentUtils
import java.nio.file.Path
import kotlinx.coroutines.flow.MutableStateFlow

internal class FilePreviewViewModel(
    relativeFilePath: Path,
    sourceDirectory: RootDirectory,
    val pathsResolver: PathResolver,
    contentResolver: ContentResolver
) : ViewModel() {

    val state: MutableStateFlow<FilePreviewViewState>

    init {
        val sourcePath = when (sourceDirectory) {
            RootDirectory.Cache -> pathsResolver.cacheDirPath(relativeFilePath)
            RootDirectory.Files -> pathsResolver.filesDirPath(relativeFilePath)
        }
        val sourceFile = sourcePath.toFile()

        var uri = Uri.fromFile(sourceFile)
        val mimeType = ContentUtils.getMimeType(contentResolver, uri) ?: "*/*"

        // PDFs are copied to a temporary location and the URI points at that copy, while the
        // state's path stays on the source file.
        if (mimeType == "application/pdf") {
            val tempFile = pathsResolver.copyToTemp(sourcePath).toFile()
            uri = Uri.fromFile(tempFile)
        }

        state = MutableStateFlow(FilePreviewViewState(uri, sourcePath, mimeType))
    }
}
