/*
 * Colors the status and navigation bars for a subtree and restores the enclosing colors when it
 * leaves. Each SystemBars level publishes its colors and nesting depth through composition locals.
 * It applies them in a DisposableEffect, whose SystemBarsEffect keeps the outer colors and depth.
 * The shared activeCount lets disposal decide whether the enclosing level should repaint.
 */
package app.colors

import android.os.Build
import android.view.View
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowInsetsControllerCompat
import app.files.findWindow
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController

internal val LocalLightBars = compositionLocalOf<Boolean> { false }
internal val LocalBarColors = compositionLocalOf<SystemColors?> { null }
internal val LocalNestingDepth = compositionLocalOf { 0 }

@Composable
fun SystemBars(
    lightBars: Boolean,
    statusColor: Color?,
    content: @Composable () -> Unit,
){
    // The navigation bar and window always take the theme background. Only the status bar can be
    // overridden, and a null statusColor falls back to that background.
    val surface = MaterialTheme.colorScheme.background
    val statusBar = statusColor ?: surface
    val navigationBar = surface
    val view = LocalView.current
    val outer = LocalBarColors.current
    val depth = LocalNestingDepth.current
    val sbh = rememberSystemUiController()

    val colors = SystemColors(statusBar, navigationBar, surface)

    CompositionLocalProvider(
        LocalLightBars provides lightBars,
        LocalNestingDepth provides depth + 1,
        LocalBarColors provides colors
    ) {
        val current = LocalBarColors.current
        // When either bar color changes, the old effect is disposed, decrementing activeCount,
        // before the new one increments it and reapplies.
        DisposableEffect(statusBar, navigationBar) {
            activeCount++
            applySystemBarColors(view, current!!, sbh)
            SystemBarsEffect(depth, outer, view, sbh)
        }

        content()
    }
}

/**
 * A bar gets dark icons when its color's luminance exceeds 0.5: white (1.0) gets dark icons, black
 * (0.0) light ones.
 */
fun applySystemBarColors(view: View, colors: SystemColors, sbh: SystemUiController) {
    view.setBackgroundColor(colors.windowColor.toArgb())

    // From API 35 only icon appearance is set. Below it, the bar color is set too. With no window
    // found, only the view background is painted.
    if (Build.VERSION.SDK_INT >= 35) {
        val lightStatusBar = colors.topColor.luminance() > .5f
        val lightNavigationBar = colors.bottomColor.luminance() > .5f

        val window = view.context.findWindow() ?: return
        val bars = WindowInsetsControllerCompat(window, view)

        bars.isAppearanceLightStatusBars = lightStatusBar
        bars.isAppearanceLightNavigationBars = lightNavigationBar
    } else {
        val lightStatusBar = colors.topColor.luminance() > .5f
        sbh.setStatusBarColor(colors.topColor, darkIcons = lightStatusBar)

        val lightNavigationBar = colors.bottomColor.luminance() > .5f
        sbh.setNavigationBarColor(colors.bottomColor, darkIcons = lightNavigationBar)
    }
}
