/*
 * Holds the two icon contents used inside the picker buttons: a calendar icon for dates and a
 * clock icon for times, both tinted with the theme's primary color.
 */
package app.ui.datetime

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object DialogComposables {
    /**
     * The null contentDescription marks the icon as decorative, so accessibility services read no
     * label for it.
     */
    val dateFieldContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.CalendarToday,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * Because this is a property of an object, every time button receives this same lambda
     * instance.
     */
    val timeFieldContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.AccessTime,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
