/*
 * Lays out a settings card body: title and subtitle, then a row with a badge chosen from index and
 * count, a flexible spacer, an index/count label and a trailing arrow. Badge colors come from
 * LocalScreenResolution or the Material color scheme. They reach the shared lambdas as content
 * color.
 */
package app.ui.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.resolution.LocalScreenResolution

@Composable
internal fun SurfaceContent(
    index: Int,
    title: String,
    count: Int,
    subtitle: String?
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            title,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleSmall
        )
        // A null subtitle still produces an empty Text, so it keeps its slot and its 8 dp spacing
        // in the column.
        Text(subtitle.orEmpty(), style = MaterialTheme.typography.bodyMedium)
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Order matters here: index 0 is tested first, so with count 0 no badge shows at all.
            // For 3 of 3 the success badge appears, and for 1 of 3 the outline one does.
            if (index == 0) {
                // Nothing is shown for the first index.
            } else if (index == count) {
                Surface(
                    shape = RoundedCornerShape(4.dp),
                    contentColor = LocalScreenResolution.current.success,
                    content = ComposableSingletons.rowIconLambda
                )
            } else {
                Surface(
                    shape = RoundedCornerShape(4.dp),
                    contentColor = LocalScreenResolution.current.outline,
                    content = ComposableSingletons.rowTextLambda
                )
            }
            // Weight with fill pushes the counter and arrow to the end of the row.
            Spacer(modifier = Modifier.weight(1f, true))
            // The values are printed unclamped, e.g. 2/5. An index above count, such as 7/5, shows
            // as is next to the outline badge.
            Text("$index/$count", style = MaterialTheme.typography.bodyMedium)
            Surface(
                shape = RoundedCornerShape(4.dp),
                contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                content = ComposableSingletons.rowEndLambda
            )
        }
    }
}
