/*
 * Turns an audio file into a waveform bitmap. peaks decodes the first audio track with
 * MediaExtractor and MediaCodec and keeps one peak per decoded output buffer. generate then
 * stretches those peaks across the bitmap's columns and draws each as a vertically centred bar,
 * shaded by a horizontal gradient. generate does all of this inside runSuspendCatching on
 * Dispatchers.Default.
 */
package app.audio.recorder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.net.result.Outcome
import app.net.result.runSuspendCatching
import java.io.File
import java.nio.ByteOrder
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers

/**
 * Draws the waveform of a recorded clip for WaveformViewModel: the clip is decoded to 16-bit PCM,
 * each of [width] columns gets a bar as high as its loudest sample, in a gradient from the start
 * colour to the end colour (Color values).
 */
class AudioWaveImageGenerator(private val width: Int = 512, private val height: Int = 96) {

    suspend fun generate(file: File, start: ULong, end: ULong): Outcome<Bitmap> = runSuspendCatching(Dispatchers.Default) {
        val peaks = peaks(file)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val paint = Paint().apply {
            shader = LinearGradient(0f, 0f, width.toFloat(), 0f, Color(start).toArgb(), Color(end).toArgb(), Shader.TileMode.CLAMP)
        }
        val canvas = Canvas(bitmap)
        for (x in 0 until width) {
            // Column x reads peak index x * peaks.size / width, so peaks are skipped or repeated
            // to fit: with 1024 peaks and width 512, column 3 takes peak 6. With no peaks, every
            // column falls back to 0.
            val peak = peaks.getOrElse(x * peaks.size / width) { 0 }
            // A peak of 32768 would fill the height; 16384 at height 96 gives a 48-pixel bar, and
            // silence still draws a 1-pixel line.
            val bar = (peak / 32768f * height).coerceAtLeast(1f)
            // The bar is centred on height / 2, so a 48-pixel bar at height 96 spans 24 to 72.
            canvas.drawRect(x.toFloat(), (height - bar) / 2, x + 1f, (height + bar) / 2, paint)
        }
        bitmap
    }

    /** The loudest sample of each decoded buffer. */
    internal fun peaks(file: File): List<Int> {
        val extractor = MediaExtractor()
        val codec: MediaCodec
        try {
            extractor.setDataSource(file.path)
            // first throws when no track has an audio MIME type; the catch below releases the
            // extractor before rethrowing.
            val track = (0 until extractor.trackCount).first {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
            }
            extractor.selectTrack(track)
            val format = extractor.getTrackFormat(track)
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
            codec.configure(format, null, null, 0)
        } catch (e: Throwable) {
            extractor.release()
            throw e
        }
        val peaks = ArrayList<Int>()
        val info = MediaCodec.BufferInfo()
        try {
            codec.start()
            var inputDone = false
            while (true) {
                if (!inputDone) {
                    // Input is fed only until the extractor runs dry; the 10,000 µs timeouts on
                    // both dequeues keep each pass from blocking indefinitely.
                    val index = codec.dequeueInputBuffer(10_000)
                    if (index >= 0) {
                        val size = extractor.readSampleData(codec.getInputBuffer(index)!!, 0)
                        // A negative read size marks the end: an empty buffer is queued with the
                        // end-of-stream flag so the decoder can flush its last output.
                        inputDone = size < 0
                        codec.queueInputBuffer(index, 0, size.coerceAtLeast(0), extractor.sampleTime.coerceAtLeast(0),
                            if (inputDone) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
                        extractor.advance()
                    }
                }
                val index = codec.dequeueOutputBuffer(info, 10_000)
                if (index < 0) continue
                // Output is read as little-endian 16-bit samples, and the buffer's peak is its
                // largest absolute sample.
                val samples = codec.getOutputBuffer(index)!!.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                var peak = 0
                while (samples.hasRemaining()) peak = maxOf(peak, abs(samples.get().toInt()))
                // Buffers with no data, such as a bare end-of-stream buffer, add no peak.
                if (info.size > 0) peaks += peak
                codec.releaseOutputBuffer(index, false)
                // The loop ends only when the decoder emits its end-of-stream buffer; the finally
                // releases codec and extractor on that return or on any exception.
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return peaks
            }
        } finally {
            codec.release()
            extractor.release()
        }
    }
}
