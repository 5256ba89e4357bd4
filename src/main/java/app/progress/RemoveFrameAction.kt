/*
 * Callback that copies the frame list and removes the first entry equal to frame, so one copy of a
 * duplicate remains. It passes the result to onChanged, then sets the thumbnail state to null.
 */
package app.progress

import androidx.compose.runtime.MutableState as z0_2
import android.graphics.Bitmap
import java.time.Duration

class RemoveFrameAction(
    private val frames: List<Duration>, private val frame: Duration,
    private val onChanged: (List<Duration>) -> Unit,
    private val thumbnail: z0_2<Pair<Bitmap, Duration>?>
) : () -> Unit {
    override fun invoke() {
        val newList = frames.toMutableList()
        newList.remove(element = frame)
        onChanged(newList)
        thumbnail.value = null
    }
}
