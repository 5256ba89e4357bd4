package app.ui.preview

import androidx.compose.runtime.Composable
import app.colors.isInspectionEnabled

/** Whether the composable is drawn in a preview (inspection mode), where no camera is bound. */
@Composable
fun isPreviewMode(): Boolean = isInspectionEnabled()
