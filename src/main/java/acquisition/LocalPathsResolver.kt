package acquisition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import app.storage2.PathResolver
import app.formscreen.EmptyPathResolver
import androidx.compose.ui.platform.LocalInspectionMode

val LocalPathsResolverLocal =
    staticCompositionLocalOf<PathResolver> {
        // Reading this local without a provided value throws, so a PathResolver must be provided
        // above any reader.
        error("CompositionLocal LocalPathsResolver not present")
    }

// In previews (inspection mode) the empty resolver, else falls back to the composition local.
@Composable
fun getLocalPathsResolver(): PathResolver =
    (
        EmptyPathResolver.takeIf { LocalInspectionMode.current }
    ) ?: LocalPathsResolverLocal.current
