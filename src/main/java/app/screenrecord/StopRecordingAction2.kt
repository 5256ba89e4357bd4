/*
 * Builds a stop intent for ScreenCaptureService each time it is invoked, usable anywhere a () ->
 * Unit is expected.
 */
package app.screenrecord

import android.content.Context
import com.zendaren.feature.acquisition.obbevio.flow.screen_capture.service.ScreenCaptureService

/** Stops the active screen recording via [ScreenCaptureService]. */
internal class StopRecordingAction2(private val context: Context) : () -> Unit {
    override fun invoke() {
        // Null data: stopping needs no projection result.
        val intent = ScreenCaptureService.IntentStarter.newIntent(context, null).also {
            it.action = "com.zendaren.android.ACTION_STOP_RECORDING"
        }
        context.startService(intent)
    }
}
