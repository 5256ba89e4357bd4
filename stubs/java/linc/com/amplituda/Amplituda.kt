// Stand-in for Amplituda (linc.com.amplituda, served from JitPack only, not by the registry): the
// audio file's amplitudes for the report's waveform image. The file is decoded with the platform's
// MediaExtractor and MediaCodec (as app.audio.recorder.AudioWaveImageGenerator does for the
// recorder); each decoded buffer gives one amplitude, its loudest sample. The compression's
// parameters are kept but not applied.
package linc.com.amplituda

import android.content.Context
import app.audio.recorder.AudioWaveImageGenerator
import java.io.File
import linc.com.amplituda.callback.AmplitudaErrorListener
import linc.com.amplituda.callback.AmplitudaSuccessListener
import linc.com.amplituda.exceptions.AmplitudaException

class Amplituda(@Suppress("unused") private val context: Context) {
    fun processAudio(audio: File, compress: Compress): AmplitudaProcessingOutput<File> =
        AmplitudaProcessingOutput(audio, compress)
}

class Compress private constructor(val type: Int, val preferredSamplesPerSecond: Int) {
    companion object {
        @JvmStatic
        fun withParams(type: Int, preferredSamplesPerSecond: Int) = Compress(type, preferredSamplesPerSecond)
    }
}

class AmplitudaResult<T>(val inputAudio: T, private val amplitudes: List<Int>) {
    fun amplitudesAsList(): List<Int> = amplitudes
}

class AmplitudaProcessingOutput<T>(private val audio: T, private val compress: Compress) {
    /** Decodes the audio on the calling thread and answers one of the two listeners. */
    fun get(onSuccess: AmplitudaSuccessListener<T>, onError: AmplitudaErrorListener) {
        val amplitudes = try {
            AudioWaveImageGenerator().peaks(audio as File)
        } catch (e: Throwable) {
            return onError.onError(AmplitudaException(e))
        }
        onSuccess.onSuccess(AmplitudaResult(audio, amplitudes))
    }
}
