/*
 * Extension functions that turn stored file records into absolute paths through a PathResolver,
 * choosing the files or cache directory; FilePaths exposes resolvePath as a plain function.
 */
package app.storage2

import app.files2.FileData
import app.media3.FileMetadata
import java.nio.file.Path
import java.nio.file.Paths

fun PathResolver.resolvePath(fileData: FileData): Path {
    return Paths.get(fileData.relativeFilePath).let {
        // Both root directories are listed with no else branch, so adding a RootDirectory value
        // makes this fail to compile.
        when (fileData.rootDirectory) {
            FileData.RootDirectory.Files -> filesDirPath(it)
            FileData.RootDirectory.Cache -> cacheDirPath(it)
        }
    }
}

/**
 * Returns null if the path cannot be resolved.
 */
fun PathResolver.resolvePathOrNull(fileMetadata: FileMetadata): Path? {
    // Any Throwable, for example from Paths.get on an invalid path string, yields null instead of
    // propagating.
    return try {
        Paths.get(fileMetadata.relativeFileUri.path).let {
            when (FileData.RootDirectory.Files) {
                FileData.RootDirectory.Files -> filesDirPath(it)
                FileData.RootDirectory.Cache -> cacheDirPath(it)
            }
        }
    } catch (t: Throwable) {
        null
    }
}

/** resolvePath under the name the group summary's rows give it. */
object FilePaths {
    fun resolvePath(resolver: PathResolver, file: FileData) = resolver.resolvePath(file)
}
