package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

/**
 * index is passed on as a string resource id.
 */
internal class NavItemLambda(val index: Int) {

    @Composable
    operator fun invoke() {
        // The label is drawn with a fixed density and font scale
        CompositionLocalProvider(LocalDensity provides Density(1.0f, 2.5f)) {
            NavIconLambda(iconRes = index).invoke()
        }
    }
}
