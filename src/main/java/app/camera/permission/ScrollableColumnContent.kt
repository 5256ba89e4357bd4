/*
 * Fills a scrollable section with a text button that triggers onClick and a centered paragraph
 * loaded from a string resource. Both are inset 16.dp horizontally.
 */
package app.camera.permission

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class ScrollableColumnContent(
    private val onClick: () -> Unit
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // The button's label is a single shared composable from ComposableSingletons, so instances
        // of this class differ only in their click behavior.
        TextButton(
            onClick = onClick,
            modifier = Modifier.padding(horizontal = 16.dp),
            content = ComposableSingletons.textButtonLambda
        )
        // TextAlign.Center centers lines within the text's own width; where the block sits
        // horizontally is set by the caller's horizontalAlignment.
        Text(
            text = stringResource(2131886731),
            modifier = Modifier.padding(horizontal = 16.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.i
        )
    }
}
