/*
 * Records a MediaProjection screen capture into a MediaMuxer output, with the AVC video encoder
 * built lazily from the chosen encoder's reported capabilities. Creating the recorder registers a
 * projection callback, so a projection stopped by the system runs the same shutdown as a direct
 * stopRecording call. Shutdown sends the listener StoppingState, then FinalizingState, then
 * FinishedState with outputFile, or ErrorState if a step fails. muxer and outputFile are lateinit,
 * so they must be assigned before shutdown reaches the muxer; otherwise the access throws and is
 * reported as ErrorState.
 */
package app.capture

import androidx.core.util.toClosedRange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import logging.debug
import logging.error
import app.media.CodecFinder
import app.media.ScreenResolutionInfo
import android.hardware.display.VirtualDisplay
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.media.projection.MediaProjection
import android.os.Build
import android.view.Surface
import com.zendaren.feature.acquisition.obbevio.flow.screen_capture.service.ScreenCaptureService
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

class ScreenRecorder(
    val service: ScreenCaptureService,
    val listener: ScreenCaptureService.CaptureStateHandler,
    val projection: MediaProjection
) {

    init {
        // Runs during construction, so a projection stop can trigger stopRecording as soon as the
        // recorder exists.
        projection.registerCallback(ProjectionStopCallback(), null)
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    val settings: Lazy<ScreenResolutionInfo> = lazy(ScreenConfigProvider(this))

    val sampleRate = 44100
    val channelConfig = AudioFormat.CHANNEL_IN_STEREO
    val audioCodec: Lazy<Int> = lazy(MinBufferSizeProvider(this))
    val audioBuffer: Lazy<MediaCodec> = lazy(AacEncoderFactory)
    val videoCodec: Lazy<MediaCodec> = lazy {
        val width = settings.value.width
        val height = settings.value.height
        val encoderInfo = CodecFinder.findEncoder(MediaFormat.MIMETYPE_VIDEO_AVC)
        val codec = MediaCodec.createByCodecName(encoderInfo.name)
        val videoCapabilities = encoderInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC).videoCapabilities
        val codecCapabilities = encoderInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC)

        // Color formats in order of preference; the first one the encoder supports is used
        val colorFormat = listOf(
            2130708361, 2135033992, 2135042184, 2135181448, 2134292616,
            2134288520, 2130747392, 12, 6, 36, 35
        ).firstOrNull { codecCapabilities.colorFormats.contains(it) }
            ?: throw IllegalStateException(
                "Could not find a valid color format for mime type video/avc, available formats are ${codecCapabilities.colorFormats.joinToString()}"
            )

        // Round the size to the nearest supported alignment, then clamp it to the supported range
        val widthAlignment = videoCapabilities.widthAlignment
        // Adds half the alignment, then truncates to a multiple of it, which rounds to the nearest
        // multiple: width 1080 with alignment 16 gives (8+1080)/16=68, and 68*16=1088. The result
        // is then clamped to the supported widths.
        val alignedWidth = ((widthAlignment / 2 + width) / widthAlignment * widthAlignment)
            .coerceIn(videoCapabilities.supportedWidths.toClosedRange())
        val heightAlignment = videoCapabilities.heightAlignment
        // With height 2340 and alignment 16, (8+2340)/16=146 and 146*16=2336, which is rounded
        // down here.
        val alignedHeight = ((heightAlignment / 2 + height) / heightAlignment * heightAlignment)
            .coerceIn(videoCapabilities.supportedHeights.toClosedRange())

        // Requests 30 fps, clamped to the rates the encoder supports for the aligned size, not the
        // raw size.
        val frameRate = 30.0F.toDouble()
            .coerceIn(videoCapabilities.getSupportedFrameRatesFor(alignedWidth, alignedHeight).toClosedRange())
            .toFloat()

        // Bits per pixel of the chosen color format, used to estimate the bitrate
        val bitsPerPixel = when (colorFormat) {
            6 -> 16
            2130747392, 2134288520 -> 32
            2135033992 -> 12
            2135042184 -> 16
            35 -> 8
            36 -> 16
            else -> 24
        }

        val frameRateInt = frameRate.toInt()
        // A zero in any factor would make the bitrate zero, so configuration fails here instead.
        if (alignedWidth == 0 || alignedHeight == 0 || frameRateInt == 0 || bitsPerPixel == 0) {
            throw IllegalArgumentException("Resulting bitrate would be equal to 0")
        }
        // Width times height times fps times bits per pixel times 2, over 1000. For 1088x2336 at
        // 30 fps and 24 bits this is 3,659,857 before clamping; the Long is needed because the
        // product before division is about 3.66e9, more than Int can hold.
        val bitrate = (alignedWidth.toLong() * alignedHeight * frameRateInt * bitsPerPixel * 2 / 1000).toInt()
            .coerceIn(videoCapabilities.bitrateRange.toClosedRange())

        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat)
        // Overrides the size passed to createVideoFormat, so the encoder is configured with the
        // aligned size.
        format.setInteger(MediaFormat.KEY_WIDTH, alignedWidth)
        format.setInteger(MediaFormat.KEY_HEIGHT, alignedHeight)
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
        format.setFloat(MediaFormat.KEY_FRAME_RATE, frameRate)
        format.setFloat(MediaFormat.KEY_CAPTURE_RATE, frameRate)
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        Log.instance().debug("output_video_format: $format")
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        codec
    }

    var virtualDisplay: VirtualDisplay? = null
    var inputSurface: Surface? = null
    /**
     * True from the start of teardown until the projection and audio are stopped, and false again
     * before the finalizing waits.
     */
    var stopping = false
    var startTime: Long? = null

    /**
     * stopRecording suspends until pendingVideo, and pendingAudio when audio is recorded, become
     * true before it stops the muxer.
     */
    val pendingAudio = MutableStateFlow(false)
    val pendingVideo = MutableStateFlow(false)
    val paused = MutableStateFlow(false)
    val encoding = MutableStateFlow(false)

    lateinit var muxer: MediaMuxer
    lateinit var outputFile: File
    var audioRecord: AudioRecord? = null

    private val stopRequested = AtomicBoolean(false)

    public suspend fun stopRecording() {
        // Only the first caller continues; later calls, including one from the projection
        // callback, return at once without sending any state.
        if (!stopRequested.compareAndSet(false, true)) return
        try {
            stopping = true
            listener.invoke(CaptureState.StoppingState)

            // Each teardown step reports its own failure and shutdown continues, so ErrorState can
            // be sent and FinishedState can still follow.
            runCatching {
                videoCodec.value.signalEndOfInputStream()
            }.onFailure {
                Log.instance().error(it)
                listener.invoke(CaptureState.ErrorState(it))
            }

            runCatching {
                projection.stop()
                virtualDisplay?.release()
                inputSurface?.release()

                // Cleared after release so that later code cannot reach the released display and
                // surface.
                inputSurface = null
                virtualDisplay = null

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    audioRecord?.stop()
                }
            }.onFailure {
                Log.instance().error(it)
                listener.invoke(CaptureState.ErrorState(it))
            }

            stopping = false

            listener.invoke(CaptureState.FinalizingState)

            // Waits for audio only when an AudioRecord exists and the API level is Q or higher,
            // the same condition under which it was stopped above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && audioRecord != null) {
                pendingAudio.first { it }
            }

            pendingVideo.first { it }

            // Muxer failures are reported as an error instead of FinishedState; the muxer is released either way.
            try {
                // Stopping the muxer must come after both waits, so every track's last samples
                // have been written.
                muxer.stop()
            } finally {
                muxer.release()
            }

            listener.invoke(CaptureState.FinishedState(outputFile))
        } catch (t: Throwable) {
            listener.invoke(CaptureState.ErrorState(t))
        }
    }

    private inner class ProjectionStopCallback : MediaProjection.Callback() {
        override fun onStop() {
            // Starts stopRecording with an empty completion, so it runs on the callback thread
            // until its first suspension and its result is ignored.
            suspend { stopRecording() }.startCoroutine(Continuation(EmptyCoroutineContext) {})
        }
    }
}
