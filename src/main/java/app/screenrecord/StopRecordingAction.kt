/*
 * On disposal of a Compose effect, tells ScreenCaptureService to stop recording by sending it an
 * intent that carries the stop action instead of recording data.
 */
package app.screenrecord

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.DisposableEffectResult
import com.zendaren.feature.acquisition.obbevio.flow.screen_capture.service.ScreenCaptureService

class StopRecordingAction(private val context: Context) : DisposableEffectResult {
    override fun dispose() {
        val intent =
            ScreenCaptureService.IntentStarter.newIntent(context, null).apply {
                action = "com.zendaren.android." + "ACTION_STOP_RECORDING"
            }
        // startService delivers the intent to the service, creating the service first if it is not
        // running.
        context.startService(intent)
    }
}
