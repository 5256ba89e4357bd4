/*
 * Returns the platform's minimum AudioRecord buffer size for the recorder's sample rate and
 * channel configuration with 16-bit PCM.
 */
package app.capture

import android.media.AudioFormat
import android.media.AudioRecord

class MinBufferSizeProvider(
    private val session: ScreenRecorder
): () -> Int {

    override fun invoke(): Int {
        return AudioRecord.getMinBufferSize(
            session.sampleRate,
            session.channelConfig,
            AudioFormat.ENCODING_PCM_16BIT
        )
    }
}
