/*
 * Holds one composable lambda with a RowScope receiver that calls x1_2.b, passing the setting_edit
 * string resolved by stringResource at composition.
 */
package app.camera.capture

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import I0.e_2
import N0.x1_2

/**
 * As a singleton, every caller shares this one lambda instance.
 */
object OutlinedButtonContents {

    // Full-width icon shown as the content of an outlined button
    val outlinedButton: @Composable RowScope.() -> Unit = {
        x1_2.b(
            e_2.a(),
            stringResource(R.string.setting_edit),
            g_2.e(Modifier, 1f)
        )
    }
}
