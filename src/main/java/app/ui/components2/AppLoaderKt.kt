/*
 * Shows the APP_LOADER animation through AssetAnimations and turns the float size into dp; the
 * defaults give an enabled 80.dp loader.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AppLoader(modifier: Modifier = Modifier, size: Float = 80f, enabled: Boolean = true) {
    AssetAnimations.showAssetAnimation(modifier, AnimationType.APP_LOADER, size.dp, enabled);
}
