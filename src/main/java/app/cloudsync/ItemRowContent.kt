/*
 * Draws the upload-list row for the item at a given index: the title and an optional percent label
 * sit above a linear progress bar. A single null check on progress controls both whether the label
 * shows and whether the bar is indeterminate or determinate. ItemPercentProvider and
 * ItemValueProvider read the item's progress when asked, for the label and the bar.
 */
package app.cloudsync

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

class ItemRowContent(private val items: ArrayList<CloudSyncItemUploadStatus>) {
    val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val item = items.get(index)
        val progress = item.progress
        Column(
            modifier = Modifier.padding(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom,
            ) {
                // A null title falls back to a string resource. Weight with fill false lets a long
                // title shrink, so it doesn't push the percent label out of the row.
                Text(
                    text = item.title ?: stringResource(2131887451),
                    modifier = Modifier.padding(end = 16.dp).weight(1f, fill = false),
                    style = MaterialTheme.typography.titleSmall,
                )
                // Recreated whenever the progress value changes, so the derived percent follows
                // the item's current progress.
                val percent by remember(progress) { derivedStateOf(ItemPercentProvider(item)) }
                if (percent != null) {
                    Text(
                        text = "$percent%",
                        color = MaterialTheme.colorScheme.primary,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleSmall,
                    )
                }
            }
            // No known progress yet: show an indeterminate bar
            if (progress == null) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            } else {
                // Keyed on the item, so the bar keeps the same progress lambda across
                // recompositions for the same status.
                val valueProvider = remember(item) { ItemValueProvider(item) }
                LinearProgressIndicator(progress = valueProvider, modifier = Modifier.fillMaxWidth())
            }
        }
    }
}
