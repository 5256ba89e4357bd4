/*
 * Content lambda that forwards a modifier, a done callback, the video handler and four shared
 * states to MediaDialogContent. The states are the frame, the loading flag, the picker options and
 * the message.
 */
package app.progress

import Q0.X0_2
import Q0.o_2
import Q0.z0_2
import androidx.compose.ui.Modifier
import app.frame.Frame
import app.frame.PickerOptions

class VideoContent(
    private val modifier: Modifier,
    private val onDone: () -> Unit,
    private val handler: VideoMoveAndAcquire,
    private val state: z0_2<Frame?>,
    private val loading: z0_2<Boolean>,
    private val frames: z0_2<PickerOptions>,
    private val message: z0_2<String?>,
    private val changedFlags: Int
) : (o_2, Int) -> Unit {
    override fun invoke(composer: o_2, changed: Int) {
        // Flags come from the stored changedFlags with bit 1 set through X0_2.a; for example 4
        // becomes 5.
        MediaDialogContent(
            modifier,
            onDone,
            handler,
            state,
            loading,
            frames,
            message,
            composer,
            X0_2.a(changedFlags or 1)
        )
    }
}
