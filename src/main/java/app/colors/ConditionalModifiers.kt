/*
 * Helpers that apply modifiers or run composable blocks only under a condition, mostly inspection
 * (preview) mode. applyIfInPreview passes the current LocalLightBars value to its block. Outside
 * preview the receiver, or null, comes back instead.
 */
package app.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode

@Composable
fun Modifier.applyIfInPreview(
    block: @Composable Modifier.(Boolean) -> Modifier,
): Modifier {
    if (isInspectionEnabled) return this.block(LocalLightBars.current)
    return this
}

@Composable
fun <T> invokeIfEnabled(
    block: @Composable () -> T,
): T? {
    val preview = isInspectionEnabled
    if (preview) return block()
    return null
}

val isInspectionEnabled: Boolean
    @Composable get() = LocalInspectionMode.current

@Composable
inline fun Modifier.applyIf(
    condition: Boolean,
    block: @Composable Modifier.() -> Modifier,
): Modifier {
    return this then if (condition) Modifier.block() else Modifier
}
