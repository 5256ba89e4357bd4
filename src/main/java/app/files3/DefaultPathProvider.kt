/*
 * A composable provider that builds a new DirectoryResolver from an empty relative path each time
 * it is invoked.
 */
package app.files3

import androidx.compose.runtime.Composable
import app.schema.metadata.DirectoryResolver as RelativePathGenerator
import java.nio.file.Paths

val DefaultPathProvider: @Composable () -> RelativePathGenerator = {
    RelativePathGenerator(Paths.get(""))
}
