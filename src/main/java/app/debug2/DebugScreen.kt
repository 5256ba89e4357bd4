/*
 * Shows a small translucent debug badge under the status bar. It is composed only when the debug
 * view model's own check would pass. The activity window is switched to draw behind the system
 * bars, and the badge pads itself by the status bar inset so that it stays visible.
 */
package app.debug2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import app.appcheck.Flags
import app.util2.findActivity
import auth.AuthModuleProvider

/**
 * Translucent debug badge at the top of the screen, below the status bar.
 * Composes nothing unless [AuthModuleProvider.isEnabled] is true or [Flags.ENABLED] is off.
 *
 * Also turns off decor fitting for the activity window.
 */
@Composable
fun DebugBadge() {
    // This condition is the exact opposite of the one that makes DebugBadgeState's init throw, so
    // the view model is only requested when its creation succeeds.
    if (AuthModuleProvider.isEnabled() || !Flags.ENABLED) {
        val bindingFactory: DebugBadgeState = hiltViewModel()
        // The !! throws if the composition's context does not resolve to an activity.
        val window = LocalContext.current.findActivity()!!.window

        // SideEffect runs after every successful composition, so decor fitting is turned off again
        // on each recomposition, not just once.
        SideEffect {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }

        showLayout {
            val log = bindingFactory.debugTools.javaClass
        }
    }
}

/**
 * Badge layout; clicking the badge runs [content].
 */
@Composable
fun showLayout(content: () -> Unit) {
    // The full-width outer box is padded only by the top status bar inset, which centres the badge
    // just below the status bar once the window draws behind it.
    Box(
        modifier = Modifier
            .padding(top = 0.dp)
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.statusBars.only(WindowInsetsSides.Top)),
        contentAlignment = Alignment.TopCenter
    ) {
        // The clip comes before clickable, so the click indication is drawn inside the 25 percent
        // rounded corners, and the half alpha fades the whole badge.
        Box(
            modifier = Modifier
                .alpha(0.5f)
                .clip(RoundedCornerShape(25))
                .clickable { content() },
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The visible bar is 12×4 dp in the primary colour, and the outer 8 dp padding
                // makes the badge 28×20 dp. The inner 8 dp padding sits inside the fixed size and
                // has no children to move.
                Column(
                    modifier = Modifier
                        .width(12.dp)
                        .height(4.dp)
                        .background(MaterialTheme.colorScheme.primary, MaterialTheme.shapes.medium)
                        .padding(8.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                }
            }
        }
    }
}
