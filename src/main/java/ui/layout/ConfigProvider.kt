package ui.layout

import a4.a_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import z1.j_2

/**
 * Remembers a [PickerMode] for [owner], using the locally provided loader or,
 * when there is none, the default one for the current context.
 */
@Composable
fun rememberConfig(owner: Any?): PickerMode {
    // The context is read, and a_2.a called, only when no local loader is provided.
    return rememberPickerMode(
        owner,
        localImageLoader.current
            ?: a_2.a(LocalContext.current),
        PickerMode,
        null,
        j_2.a_2.b
    )
}
