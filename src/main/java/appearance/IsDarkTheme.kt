package appearance

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable

/** Whether the system is in dark theme (foundation's isSystemInDarkTheme under the name the screens use). */
@Composable
fun isDarkTheme(): Boolean = isSystemInDarkTheme()
