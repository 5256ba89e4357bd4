/*
 * Reads an attachment's media duration with MediaMetadataRetriever on the IO dispatcher and writes
 * it into a Compose state. The retriever is released in finally, even when setDataSource throws.
 */
package app.ui.compose

import app.ui.compose.ReportState as ObbeVioScreens
import android.content.Context
import android.media.MediaMetadataRetriever
import androidx.compose.runtime.MutableState
import java.time.Duration
import kotlinx.coroutines.withContext

class DurationLoader(private val context: Context, private val item: ObbeVioScreens.AttachmentData) {
    suspend fun load(state: MutableState<Duration?>) {
        withContext(kotlinx.coroutines.Dispatchers.IO) {
            // Reads the media duration from the attachment's metadata off the main thread.
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, item.uri)
                // The value is text holding milliseconds. A missing value leaves null, and
                // non-numeric text throws NumberFormatException.
                val durationMillis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
                state.value = durationMillis?.let { Duration.ofMillis(it) }
            } finally {
                retriever.release()
            }
        }
    }
}
