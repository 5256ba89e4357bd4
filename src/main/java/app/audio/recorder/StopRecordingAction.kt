/*
 * Asks the audio recorder service to stop recording by sending it an intent with a stop action
 * through startService.
 */
package app.audio.recorder

import android.content.Context
import android.content.Intent
import com.zendaren.feature.acquisition.audio.service.AudioRecorderService

class StopRecordingAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, AudioRecorderService::class.java)
        intent.setAction("com.zendaren.android.ACTION_STOP_AUDIO_RECORDING")
        context.startService(intent)
    }
}
