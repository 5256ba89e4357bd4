package app.capture

import Ed.b_2
import F2.g_2
import Qh.L_2
import Qh.X0_2
import Qh.c0_2
import Th.h_2
import Th.l0_2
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
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

class ScreenRecorder(
    private val service: ScreenCaptureService,
    private val listener: ScreenCaptureService.CaptureStateHandler,
    private val projection: MediaProjection
) {

    init {
        projection.registerCallback(ProjectionStopCallback(), null)
    }

    private val scope = L_2.a(X0_2.a() + c0_2.b)

    private val settings: ScreenResolutionInfo by lazy {
        ScreenConfigProvider(service)()
    }

    private val sampleRate = 44100
    private val channelConfig = AudioFormat.CHANNEL_IN_STEREO
    private val audioCodec by lazy {
        MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
    }
    private val audioBuffer by lazy {
        AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT)
    }
    private val videoCodec: MediaCodec by lazy {
        val width = settings.width
        val height = settings.height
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
        // Rounds to the nearest multiple of the alignment rather than down, e.g. width 1080 with
        // alignment 16 gives (8 + 1080) / 16 * 16 = 1088, then clamps to the supported widths.
        val alignedWidth = ((widthAlignment / 2 + width) / widthAlignment * widthAlignment)
            .coerceIn(g_2(videoCapabilities.supportedWidths))
        val heightAlignment = videoCapabilities.heightAlignment
        val alignedHeight = ((heightAlignment / 2 + height) / heightAlignment * heightAlignment)
            .coerceIn(g_2(videoCapabilities.supportedHeights))

        // Targets 30 fps but clamps to the rates the encoder supports at the aligned size, not the
        // requested one.
        val frameRate = 30.0F.toDouble()
            .coerceIn(g_2(videoCapabilities.getSupportedFrameRatesFor(alignedWidth, alignedHeight)))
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
        // Any zero factor would make the bitrate below zero, so it fails here instead of
        // configuring a 0 bitrate.
        if (alignedWidth == 0 || alignedHeight == 0 || frameRateInt == 0 || bitsPerPixel == 0) {
            throw IllegalArgumentException("Resulting bitrate would be equal to 0")
        }
        // Computed in Long because the product overflows Int at larger sizes, e.g.
        // 1920*1080*30*24*2 is about 2.99e9. For 1280x720 at 30 fps and 12 bpp this gives 663552,
        // then it is clamped to the encoder's range.
        val bitrate = (alignedWidth.toLong() * alignedHeight * frameRateInt * bitsPerPixel * 2 / 1000).toInt()
            .coerceIn(g_2(videoCapabilities.bitrateRange))

        // The requested size is used here only to create the format; the aligned size below
        // replaces it.
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat)
        format.setInteger(MediaFormat.KEY_WIDTH, alignedWidth)
        format.setInteger(MediaFormat.KEY_HEIGHT, alignedHeight)
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
        format.setFloat(MediaFormat.KEY_FRAME_RATE, frameRate)
        format.setFloat(MediaFormat.KEY_CAPTURE_RATE, frameRate)
        // Requests a key frame every second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        b_2.b_3.d(b_2.a, "output_video_format: $format", null, 6)
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        codec
    }

    private var virtualDisplay: VirtualDisplay? = null
    private var inputSurface: Surface? = null
    private var stopping = false
    private var startTime: Long? = null

    private val pendingAudio = l0_2.a(false)
    private val pendingVideo = l0_2.a(false)
    private val paused = l0_2.a(false)
    private val encoding = l0_2.a(false)

    private lateinit var muxer: MediaMuxer
    private lateinit var outputFile: File
    private var audioRecord: AudioRecord? = null

    public suspend fun stopRecording() {
        try {
            stopping = true
            listener.invoke(CaptureState.StoppingState)

            // Teardown failures are reported but do not stop finalizing, so the muxer is still
            // stopped below.
            runCatching {
                // Accessing videoCodec here creates and configures it if it was never used.
                videoCodec.signalEndOfInputStream()

                projection.stop()
                virtualDisplay?.release()
                inputSurface?.release()

                inputSurface = null
                virtualDisplay = null

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    audioRecord?.stop()
                }
            }.onFailure {
                b_2.b_3.p(b_2.a, it)
                listener.invoke(CaptureState.ErrorState(it))
            }

            stopping = false

            listener.invoke(CaptureState.FinalizingState)

            // Audio is awaited only under the same conditions in which it was stopped above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && audioRecord != null) {
                h_2.k(pendingAudio) { it }
            }

            h_2.k(pendingVideo) { it }

            // Muxer failures are ignored, so FinishedState is still reported with the output file.
            runCatching {
                muxer.stop()
                muxer.release()
            }

            listener.invoke(CaptureState.FinishedState(outputFile))
        } catch (t: Throwable) {
            listener.invoke(CaptureState.ErrorState(t))
        }
    }

    private inner class ProjectionStopCallback : MediaProjection.Callback() {
        override fun onStop() {
            // The continuation discards the result; stopRecording reports its own errors through
            // the listener.
            suspend { stopRecording() }.startCoroutine(Continuation(EmptyCoroutineContext) {})
        }
    }
}
