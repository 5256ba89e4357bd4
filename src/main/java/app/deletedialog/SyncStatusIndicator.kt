package app.deletedialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import sync.status.SyncState
import androidx.compose.material3.MaterialTheme
import app.R
import app.ui.components2.ContentSurface
import app.ui.components2.TinySecondaryIconButton
import app.ui.resolution.LocalScreenResolution

/**
 * Displays the synchronization status with a status text, an icon and an optional retry button.
 *
 * This component shows different UI elements based on the [syncStatus] state:
 * - [SyncState.Synced]: a status text and icon, preceded by an extra text
 * - [SyncState.Paused]: a status text and icon depending on [isPaused], preceded by an extra text, and a retry button
 * - [SyncState.Syncing]: a status text with the progress percentage and an icon, and a retry button
 *
 * The component uses a [FlowRow] layout to arrange its elements horizontally and wrap as needed.
 *
 * @param modifier The modifier to apply to the container
 * @param syncStatus The current synchronization state
 * @param isPaused Selects the text, icon and tint shown for [SyncState.Paused]
 * @param progress The synchronization progress as a fraction, shown as a percentage only during [SyncState.Syncing]
 * @param onRetry Callback invoked when the retry button is pressed (shown for [SyncState.Paused] and [SyncState.Syncing])
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun showSyncStatus(
    modifier: Modifier,
    syncStatus: SyncState,
    isPaused: Boolean,
    progress: Float?,
    onRetry: () -> Unit,
) {
    FlowRow(modifier, horizontalArrangement = Arrangement.spacedBy(4.dp), verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically)) {
        // The when must cover every SyncState. Synced shows the extra text but no retry, Paused
        // shows both, and Syncing shows only retry. The text, icon and tint branches below must be
        // kept in step with this one.
        val (showRetry, showAction) = when (syncStatus) {
            SyncState.Synced -> false to true
            SyncState.Paused -> true to true
            SyncState.Syncing -> true to false
        }
        ContentSurface {
            Row(
                Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Converts the fraction to a rounded percent, for example 0.456 becomes 45.6 and
                // then 46. A null progress stays null, and a NaN progress makes roundToInt throw.
                // Keying remember on progress makes the value recompute whenever progress changes.
                val percent = remember(progress) { derivedStateOf { progress?.let { (it * 100).roundToInt() } } }
                if (showAction) {
                    Text(stringResource(R.string.undo), style = MaterialTheme.typography.bodyMedium)
                }
                Text(
                    when (syncStatus) {
                        SyncState.Synced -> stringResource(R.string.synced)
                        SyncState.Paused -> if (isPaused) {
                            stringResource(R.string.resume)
                        } else {
                            stringResource(R.string.continue_debugging)
                        }
                        // A null progress is shown as "0%".
                        SyncState.Syncing ->
                            stringResource(R.string.syncing_d, "${percent.value ?: 0}%")
                    },
                    style = MaterialTheme.typography.bodyMedium,
                )

                // The icon has no content description, so the status text beside it carries the
                // meaning for accessibility.
                Icon(
                    painter = when (syncStatus) {
                        SyncState.Synced -> painterResource(R.drawable.ic_status_synced)
                        SyncState.Paused ->
                            painterResource(if (isPaused) R.drawable.ic_status_paused else R.drawable.ic_status_disabled)

                        SyncState.Syncing -> painterResource(R.drawable.ic_status_in_progress)
                    },
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = when (syncStatus) {
                        SyncState.Synced -> LocalScreenResolution.current.success
                        SyncState.Paused ->
                            if (isPaused) {
                                MaterialTheme.colorScheme.secondary
                            } else {
                                LocalScreenResolution.current.outline
                            }

                        SyncState.Syncing -> MaterialTheme.colorScheme.primary
                    },
                )
            }
        }
        // The retry button sits outside ContentSurface as its own FlowRow child, so it can wrap
        // onto the next line on its own.
        if (showRetry) {
            TinySecondaryIconButton(stringResource(R.string.retry), onClick = onRetry)
        }
    }
}
