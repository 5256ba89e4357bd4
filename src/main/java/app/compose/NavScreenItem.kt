/*
 * Models bottom bar entries. ScreenItem ties a destination to its labels and icons, while
 * PlaceholderItem carries only a vector image and no screen.
 */
package app.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector
import app.navigation.Destination

sealed class NavScreenItem(
    val screen: Destination?,
    val label: Int?,
    @StringRes
    val labelRes: Int,
) {
    class ScreenItem(
        screen: Destination,
        label: Int?,
        @StringRes
        labelRes: Int,
        @DrawableRes
        val icon: Int,
        @DrawableRes
        val badgeIcon: Int?,
    ) : NavScreenItem(screen, label, labelRes)
    /**
     * Passes 0 as labelRes, which is not a valid resource id.
     */
    class PlaceholderItem(val imageVector: ImageVector) : NavScreenItem(null, null, 0)
}
