/*
 * Deletes the given path when invoked; a path that does not exist is passed over without error.
 */
package app.draft

import java.nio.file.Files
import java.nio.file.Path

object FileDeleter : (Path) -> Unit {

    override fun invoke(path: Path) {
        Files.deleteIfExists(path)
    }
}
