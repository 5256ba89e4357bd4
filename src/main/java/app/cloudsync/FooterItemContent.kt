/*
 * Renders the upload list's footer row: centered body text from a string resource, formatted with
 * the queued-item count. The owner must be SyncState.Uploading when content runs, or the cast
 * throws ClassCastException.
 */
package app.cloudsync

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

class FooterItemContent(private val owner: SyncState) {
    val content: @Composable LazyItemScope.() -> Unit = {
        val t2 = owner
        Text(
            text = stringResource(2131886272, (t2 as SyncState.Uploading).queuedItems),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
