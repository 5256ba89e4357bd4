/*
 * Keeps a modifier and five composable slots, and on invoke renders the slots through
 * DialogHeaderLambda inside an extra-large-shaped Surface.
 */
package app.ui.components2

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Surface content: a DialogHeaderLambda column hosted on a surface with the given modifier.
 */
class DialogBodyLambda(modifier: Modifier, subtitle: ComposableLambda?, action: ComposableLambda, favicon: ComposableLambda?, uri: ComposableLambda?, allowCameraAccess: ComposableLambda) {
    val modifier: Modifier = modifier
    val subtitle: ComposableLambda? = subtitle
    val action: ComposableLambda = action
    val favicon: ComposableLambda? = favicon
    val uri: ComposableLambda? = uri
    val allowCameraAccess: ComposableLambda = allowCameraAccess

    @Composable
    operator fun invoke() {
        // Slots map by position, not by name: subtitle becomes the header, action the footer,
        // favicon the allowJavaScript slot, uri the headlineSmall slot and allowCameraAccess the
        // bodyMedium slot.
        val content = DialogHeaderLambda(this.subtitle, this.action, this.favicon, this.uri, this.allowCameraAccess)
        Surface(this.modifier, shape = MaterialTheme.shapes.extraLarge, color = MaterialTheme.colorScheme.surface) { content() }
    }
}
