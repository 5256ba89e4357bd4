package app.util

import androidx.compose.runtime.Composable
import app.colors.isInspectionEnabled
import app.ui.resolution.LocalScreenResolution

/** Whether the composable is drawn in a preview (app.colors.isInspectionEnabled). */
@Composable
fun isPreview() = isInspectionEnabled()

/** The app's brand colours (app.ui.resolution's LocalScreenResolution). */
val LocalAppColors = LocalScreenResolution
