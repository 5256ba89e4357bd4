/*
 * Resolves file names against the single directory given at construction.
 */
package app.schema.metadata

import java.nio.file.Path

class DirectoryResolver(val directory: Path) {
    fun resolveFile(fileName: String): Path = directory.resolve(fileName)
}
