package acquisition

import androidx.compose.runtime.staticCompositionLocalOf
import app.schema.metadata.DirectoryResolver

/**
 * A read without a provider throws.
 */
internal val RelativePathGeneratorLocal = staticCompositionLocalOf<DirectoryResolver> {
    MissingRelativePathGenerator.Instance()
}
