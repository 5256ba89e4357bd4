/*
 * Holds a column-scoped composable that renders a form header with the danger assessment title and
 * description. It ignores the ScopeItem passed in, so every item gets the same header.
 */
package acquisition

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.section.ScopeItem

object SectionInfoPreviewLambdas {
    val sectionInfoLambda:
        @Composable
        ColumnScope.(ScopeItem) -> Unit =
        {
            FormHeaderContent(
                title = stringResource(R.string.section_danger_assessment),
                description = stringResource(R.string.section_danger_description),
            )
        }
}
