/*
 * Composable lambda giving a DirectoryResolver over a fixed path.
 */
package acquisition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.schema.metadata.DirectoryResolver
import java.nio.file.Paths

internal class RememberedRootPath {
    companion object {
        val Instance: @Composable () -> DirectoryResolver = {
            remember { DirectoryResolver(Paths.get("") ) }
        }
    }
}
