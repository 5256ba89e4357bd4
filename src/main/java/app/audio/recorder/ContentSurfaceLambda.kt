/*
 * Draws a recording's title as full-width serif text inside a column, taking its size and
 * alignment from constructor values.
 */
package app.audio.recorder

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.recording.RecordingState

class ContentSurfaceLambda(
    private val source: RecordingState,
    private val showSeconds: Boolean,
    private val title: String,
) {
    /**
     * As an extension on ColumnScope it can only be called from a Column's content; the text drops
     * to 10 sp once the state is Finished, otherwise keeps bodyMedium's size, and is centered only
     * when showSeconds is true.
     */
    @Composable
    fun ColumnScope.Content() {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(1f),
            fontSize = when (source) {
                is RecordingState.Finished -> 10.sp
                else -> TextUnit.Unspecified
            },
            fontFamily = androidx.compose.ui.text.font.FontFamily.Serif,
            textAlign = if (showSeconds) TextAlign.Center else TextAlign.Start,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
