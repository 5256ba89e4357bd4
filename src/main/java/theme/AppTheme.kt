package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.resolution.LocalScreenResolution
import app.ui.resolution.ResolutionSection

/** The app's theme under the name Home's screen uses: [ResolutionSection], [appBarColor] colouring the status bar. */
@Composable
fun AppTheme(enabled: Boolean, appBarColor: Color?, content: @Composable () -> Unit) =
    ResolutionSection(enabled = enabled, style = appBarColor, content = content)

/** The theme's own colours, as [ResolutionSection] provides them. */
val LocalThemeColors = LocalScreenResolution
