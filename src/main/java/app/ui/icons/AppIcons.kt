package app.ui.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.ui.graphics.vector.ImageVector

/** The app's icons named by their use: toolbarIcon heads the paywall's purchase-done dialogs. */
object AppIcons {
    val toolbarIcon: ImageVector get() = Icons.Filled.CheckCircle
}
