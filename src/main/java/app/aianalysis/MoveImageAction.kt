/*
 * Builds the callback run when a captured image is ready. It clears the flag and moves the
 * temporary file to a generated relative path. It then starts analysis for the form with the new
 * FileData and ignores the second metadata argument.
 */
package app.aianalysis

import androidx.core.net.toFile
import app.files2.FileData
import app.files2.FileData.RootDirectory
import app.media3.MediaFileMetadata
import app.storage2.resolvePath
import androidx.compose.runtime.MutableState as MutableState2
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import logging.Logger2
import logging.info

/**
 * Order matters here: the FileData built from the generated path decides targetPath, its parent
 * directories are created before the move, and startAnalysis runs only after the move returns.
 * REPLACE_EXISTING overwrites a file already at the target.
 */
@Suppress("FunctionName")
fun MoveImageAction(
    paths: AnalysisViewModel,
    formId: String,
    flag: MutableState2<Boolean>
) = { sourceImage: MediaFileMetadata, _: MediaFileMetadata ->
    flag.value = false
    Logger2.info("Image created at ${sourceImage.fileUri}")
    val tempFile = sourceImage.fileUri.toFile()
    val path = paths.relativePathGenerator.resolveFile(tempFile.name)
    val data = FileData(
        path.toString(), RootDirectory.Files, hashCode = sourceImage.hashCode.toString(), acquisitionDateTime = sourceImage.acquisitionTime
    )
    val targetPath = paths.pathsResolver.resolvePath(data)
    Files.createDirectories(targetPath.parent)
    Files.move(tempFile.toPath(), targetPath, StandardCopyOption.REPLACE_EXISTING)
    Logger2.info("Image moved to $targetPath", Logger2.tag())
    paths.startAnalysis(formId, data)
    Unit
}
