/*
 * Callback that clears the selected media state by setting it to null.
 */
package app.progress

import androidx.compose.runtime.MutableState as z0_2
import app.media3.MediaFileMetadata

class ClearVideoAction(
    private val selected: z0_2<MediaFileMetadata?>
) : () -> Unit {
    override fun invoke() {
        selected.value = null
    }
}
