/*
 * Draws the active-recording row: a record icon, a title with a countdown of seconds left, and a
 * stop button. The recorded time in the shared state drives the countdown and the automatic stop
 * at the limit, and gates manual stop against the minimum. Both stop paths close the uploader held
 * in the mutable state.
 */
package app.camera.permission

import U.D0_2
import U.c0_2
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.RadioButtonChecked
import androidx.compose.material.icons.outlined.Stop
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import item.RecordingLimit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import strings.pluralString
import theme.LocalAppColors

@Composable
public fun RecordingContent(
  state: MutableState<D0_2>,
  recording: RecordingLimit,
  recordingState: RecordingState.Recording,
  uploader: MutableState<c0_2?>,
  onError: (Exception) -> Unit,
  onRetry: () -> Unit,
  scope: CoroutineScope,
) {
  Divider(Modifier.padding(horizontal = 16.dp))
  Row(
    Modifier.fillMaxWidth(fraction = 1f).padding(horizontal = 16.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Icon(
      imageVector = Icons.Outlined.RadioButtonChecked,
      contentDescription = null,
      modifier = Modifier.padding(vertical = 8.dp),
      tint = LocalAppColors.current.regular,
    )
    // Recorded duration in nanoseconds; 0 unless the current event is of this kind.
    val recordedNanos = (state.value as? D0_2.d_2)?.b?.a ?: 0L
    val nanosPerSecond = 1_000_000_000L
    Column(Modifier.weight(weight = 1f).padding(horizontal = 4.dp)) {
      Text(stringResource(2131886739), style = MaterialTheme.typography.titleSmall)
      // The limit is scaled by nanosPerSecond before the recorded time is subtracted; e.g. a limit
      // of 30 with 12.5 s recorded gives 17.5e9, so the next line yields 17 + 1 = 18.
      val remaining = recording.remainingNanos * nanosPerSecond - recordedNanos
      // Whole seconds left before the maximum length, counted up by one.
      val remainingSeconds = (remaining / nanosPerSecond).toInt() + 1
      // Negative counts are shown as 0, so the plural text never drops below zero once time runs
      // out.
      Text(
        pluralString(2131755018, if (remainingSeconds < 0) 0 else remainingSeconds),
        style = MaterialTheme.typography.bodyMedium,
      )
      val timeUp = remaining < 0L
      // Keyed on timeUp, the effect restarts only when the limit is crossed, not on every
      // recomposition as the recorded time ticks, so the automatic stop runs once per crossing.
      LaunchedEffect(key1 = timeUp) {
        // Only a recording that has started is stopped automatically; a failure while closing or
        // retrying goes to onError instead of escaping the effect.
        if (timeUp && recordingState.started) {
          try {
            uploader.value?.close()
            onRetry()
          } catch (e: Exception) {
            onError(e)
          }
        }
      }
    }
    Button(
      onClick = { scope.launch { uploader.value?.close() } },
      modifier = Modifier.padding(vertical = 8.dp),
      enabled = (recordedNanos / nanosPerSecond).toInt() >= recording.minSeconds,
      shape = RoundedCornerShape(4.dp),
      contentPadding = PaddingValues(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
      content = {
        Icon(Icons.Outlined.Stop, contentDescription = null)
      },
    )
  }
}
