/*
 * Static CompositionLocal for DirectoryResolver; reading it with no provider above throws through
 * MissingRelativePathGenerator.
 */
package acquisition

import app.schema.metadata.DirectoryResolver
import androidx.compose.runtime.staticCompositionLocalOf

internal object RelativePathGeneratorLocal {
    val local = staticCompositionLocalOf<DirectoryResolver> { MissingRelativePathGenerator.Instance() }
}
