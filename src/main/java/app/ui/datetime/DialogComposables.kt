package app.ui.datetime

import L0.b_2
import L0.o_2
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Both icons are decorative, so contentDescription is null, and they follow the theme's primary
 * color.
 */
object DialogComposables {
    val dateFieldContent: @Composable () -> Unit = {
        Icon(
            imageVector = b_2.a(),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }

    val timeFieldContent: @Composable () -> Unit = {
        Icon(
            imageVector = o_2.a(),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
