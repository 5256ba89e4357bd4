package app.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode

/** True while the composable is drawn by a preview tool rather than the running app. */
@Composable
fun isInspectionEnabled(): Boolean = LocalInspectionMode.current
