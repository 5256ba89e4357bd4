/*
 * Implements PathResolver by returning an empty path from every method, whatever argument it is
 * given.
 */
package app.formscreen

import app.storage2.PathResolver
import java.nio.file.Path
import java.nio.file.Paths

object EmptyPathResolver : PathResolver {
    override fun copyToTemp(absolutePath: Path) = Paths.get("")

    override fun filesDirPath(relativePath: Path) = Paths.get("")

    override fun cacheDirPath(relativePath: Path) = Paths.get("")
}
