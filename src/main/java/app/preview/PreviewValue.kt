package app.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode

/** In a preview (inspection mode) the given stand-in value, else null so the caller uses the real one. */
@Composable
fun <T> previewValue(value: @Composable () -> T): T? = if (LocalInspectionMode.current) value() else null
