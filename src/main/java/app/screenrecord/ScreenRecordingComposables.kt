/*
 * Holds one shared row content lambda that draws a stop icon, kept in an object so every caller
 * passes the same instance to a RowScope content slot.
 */
package app.screenrecord

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import icons2.StopIcons

/**
 * Composable content lambdas for screen recording UI.
 */
object ScreenRecordingComposables {

    /**
     * The icon's description is read from string resources on each composition.
     */
    val contentComposable: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = StopIcons.stop,
            contentDescription = stringResource(R.string.screenrecord_pause_screen),
            modifier = Modifier.size(56.dp)
        )
    }
}
