/*
 * Draws one settings row. ContentSurface receives the modifier and click handler and hosts
 * SurfaceContent, which gets the title, subtitle and index/count progress.
 */
package app.ui.card

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components2.ContentSurface

@Composable
public fun SettingsItem(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String?,
    index: Int,
    count: Int,
    onClick: () -> Unit
) {
    ContentSurface(modifier, onClick) {
        SurfaceContent(index, title, count, subtitle)
    }
}
