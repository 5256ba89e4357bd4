/*
 * When projection stops, launches stopRecording on IO unless already stopping. It then releases
 * the virtual display and input surface immediately, without waiting for that coroutine.
 */
package app.capture

import android.media.projection.MediaProjection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProjectionStopCallback(val session: ScreenRecorder) : MediaProjection.Callback() {

    override fun onStop() {
        if (!session.stopping) {
            CoroutineScope(Dispatchers.IO).launch {
                session.stopRecording()
            }
        }
        session.virtualDisplay?.release()
        session.inputSurface?.release()
    }

}
