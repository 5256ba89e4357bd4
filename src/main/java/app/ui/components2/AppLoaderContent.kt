/*
 * Holds loader settings and, when invoked during composition, passes them to
 * AssetAnimations.showAssetAnimation, turning the float size into dp (80f becomes 80.dp); icon
 * stays null unless one is given.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color

class AppLoaderContent(
    private val modifier: Modifier,
    private val style: AnimationType,
    private val size: kotlin.Float,
    private val enabled: kotlin.Boolean,
    private val icon: Color? = null
) {
    @Composable
    operator fun invoke() {
        AssetAnimations.showAssetAnimation(modifier, style, size.dp, enabled, icon)
    }

}
