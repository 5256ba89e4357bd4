/*
 * Places caller-supplied row content inside a Row with 8 dp of start padding.
 */
package app.ui.components2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ComposeContentWrapper(
    private val content: @Composable RowScope.() -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Start follows layout direction, so right-to-left layouts pad the right side.
        Row(modifier = Modifier.padding(start = 8.dp)) { content() }
    }
}
