package app.storage2

import java.nio.file.Path

/**
 * Resolves paths against the application's directories.
 */
interface PathResolver {

    /**
     * Copies a file to a temporary location in the cache directory.
     */
    fun copyToTemp(path: Path): Path

    /**
     * Resolves the `path` against the files directory of the application.
     */
    fun filesDirPath(path: Path): Path

    /**
     * Resolves the `path` against the cache directory of the application.
     */
    fun cacheDirPath(path: Path): Path
}
