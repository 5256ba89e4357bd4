package acquisition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import app.storage2.PathResolver
import app.formscreen.EmptyPathResolver
import app.colors.isInspectionEnabled

val LocalPathsResolverLocal =
    staticCompositionLocalOf<PathResolver> {
        // Reading this local without a provided value throws, so a PathResolver must be provided
        // above any reader.
        error("CompositionLocal LocalPathsResolver not present")
    }

// Previews (inspection mode) get the empty resolver, everything else the composition local.
@Composable
fun getLocalPathsResolver(): PathResolver =
    (
        EmptyPathResolver.takeIf { isInspectionEnabled }
    ) ?: LocalPathsResolverLocal.current
