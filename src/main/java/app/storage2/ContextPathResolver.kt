package app.storage2

import android.content.Context
import document.Document
import java.io.BufferedOutputStream
import java.io.FileOutputStream
import java.nio.file.Path
import java.nio.file.Paths
import kotlin.io.path.createDirectories
import kotlin.io.path.exists
import kotlin.io.path.relativeTo

class ContextPathResolver(private val context: Context) : PathResolver {

    /**
     * Opens the file and saves it under `temp` in the cache directory.
     * Returns [absolutePath] if that fails.
     */
    override fun copyToTemp(absolutePath: Path): Path {
        val file = absolutePath.toFile()
        // use closes the document on success and when the copy fails.
        return Document.open(file).use { fs ->
            try {
                // Only the file name is kept, so files with the same name overwrite each other's
                // copy under temp.
                Paths.get("temp", file.name).let { relativePath ->
                    fs.getContent().getChannel().let { getChannel ->
                        getChannel?.begin()
                        cacheDirPath(relativePath).let { targetPath ->
                            targetPath.parent?.let { parent ->
                                if (!parent.exists()) {
                                    // Parent does not exists. The following line will create
                                    // also the all needed subdirectories.
                                    parent.createDirectories()
                                }
                            }
                            targetPath.toFile().let { tempFile ->
                                fs.save(BufferedOutputStream(FileOutputStream(tempFile)))
                                tempFile.toPath()
                            }
                        }
                    }
                }
            } catch (t: Throwable) {
                // Falls back to the source path, so callers cannot tell whether a copy was made.
                absolutePath
            }
        }
    }

    override fun filesDirPath(relativePath: Path): Path {
        val filesDir = context.filesDir.toPath()
        // Strips a leading root so the path stays inside the files directory.
        val rootlessPath = try {
            // Path.resolve would return an absolute argument unchanged, so "/a/b" is cut to "a/b".
            // A relative path has no root, relativeTo throws, and it is used as is.
            relativePath.relativeTo(Paths.get("/"))
        } catch (iae: IllegalArgumentException) {
            null
        }
        return filesDir.resolve(rootlessPath ?: relativePath)
    }

    override fun cacheDirPath(relativePath: Path): Path {
        val cacheDir = context.cacheDir.toPath()
        // Strips a leading root so the path stays inside the cache directory.
        val rootlessPath = try {
            // Same as filesDirPath: "/a/b" becomes "a/b", while a relative path stays unchanged.
            relativePath.relativeTo(Paths.get("/"))
        } catch (iae: IllegalArgumentException) {
            null
        }
        return cacheDir.resolve(rootlessPath ?: relativePath)
    }
}
