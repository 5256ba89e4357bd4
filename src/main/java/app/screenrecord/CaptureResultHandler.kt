package app.screenrecord

import android.content.Context
import androidx.activity.result.ActivityResult
import com.zendaren.feature.acquisition.obbevio.flow.screen_capture.service.ScreenCaptureService

/**
 * Handles an ActivityResult from the MediaProjection capture dialog.
 *
 * On a RESULT_OK (-1) outcome the returned data [android.content.Intent] is forwarded
 * to [ScreenCaptureService] with the start-recording action.
 */
internal class CaptureResultHandler(private val context: Context) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // Cancellation or any other result code starts nothing; the service is started only on
        // RESULT_OK.
        if (result.resultCode == -1) {
            // result.data may be null and is passed on unchanged with the start action.
            val intent = ScreenCaptureService.IntentStarter.newIntent(context, result.data).also {
                it.action = "com.zendaren.android.ACTION_START_RECORDING"
            }
            context.startService(intent)
        }
    }
}
