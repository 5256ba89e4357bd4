/*
 * Lays out up to five composable slots in a horizontally centred column with 16 dp padding and 16
 * dp gaps, giving two of them a text style of their own.
 */
package app.ui.components2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class DialogHeaderLambda(header: ComposableLambda?, footer: ComposableLambda, allowJavaScript: ComposableLambda?, allowCameraAccess: ComposableLambda?, focusMode: ComposableLambda) {
    val header: ComposableLambda? = header
    val footer: ComposableLambda = footer
    val allowJavaScript: ComposableLambda? = allowJavaScript
    val allowCameraAccess: ComposableLambda? = allowCameraAccess
    val focusMode: ComposableLambda = focusMode

    @Composable
    operator fun invoke() {
        Column(Modifier.padding(16.dp), Arrangement.spacedBy(16.dp), Alignment.CenterHorizontally) {
            // This is the top slot; when header is null nothing is emitted, so the column starts
            // with the next slot.
            this@DialogHeaderLambda.header?.invoke()
            // Each slot is rendered with its own text style. Footer and allowJavaScript render
            // with whatever text style the caller already had.
            ProvideTextStyle(MaterialTheme.typography.headlineSmall) { this@DialogHeaderLambda.allowCameraAccess?.invoke() }
            // focusMode is required, so this bodyMedium slot always renders, even when every
            // optional slot is null.
            ProvideTextStyle(MaterialTheme.typography.bodyMedium) { this@DialogHeaderLambda.focusMode() }
            this@DialogHeaderLambda.footer()
            // This is the last child; the optional allowJavaScript slot sits below the footer.
            this@DialogHeaderLambda.allowJavaScript?.invoke()
        }
    }
}
