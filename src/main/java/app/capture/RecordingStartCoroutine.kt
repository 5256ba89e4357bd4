/*
 * Records the screen and, when possible, played-back audio into a temporary MP4 through one
 * MediaMuxer. The video path feeds a virtual display into the video codec's input surface, and the
 * audio path reads an AudioRecord into an audio codec. Each codec is started on its own thread and
 * handled by asynchronous callbacks. Audio is started first, and the coroutine suspends until the
 * audio track is on the muxer, because the video codec's first format change starts the muxer. The
 * first non-empty video buffer sets the shared startTime, which audio timestamps are shifted onto,
 * and end-of-stream on either codec releases it and sets pendingVideo or pendingAudio.
 */
package app.capture

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioPlaybackCaptureConfiguration
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Build
import androidx.annotation.RequiresApi
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlin.concurrent.thread
import kotlin.properties.Delegates
import logging.Logger2
import logging.debug
import logging.error
import logging.info
import logging.verbose
import logging.warn

/**
 * Returns as soon as the video thread is launched, so the muxer may not be started yet and
 * encoding may still be false when this returns.
 */
internal suspend fun ScreenRecorder.startRecordingCoroutine() {
    val logger: Logger2 = Log.instance()

    withContext(Dispatchers.IO) {
        // Creating the file and the MediaMuxer is blocking file I/O, which is why it runs on the
        // IO dispatcher; MediaMuxer opens the path here and throws if it cannot.
        outputFile = File.createTempFile("screen-recording-", ".mp4")
        muxer = MediaMuxer(outputFile.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    }

    logger.info("audio_codec_info: ${audioBuffer.value.codecInfo}")
    logger.info("audio_configured_output_format: ${audioBuffer.value.outputFormat}")

    logger.info("video_codec_info: ${videoCodec.value.codecInfo}")
    logger.info("video_configured_output_format: ${videoCodec.value.outputFormat}")

    // Configure and start audio recording
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // An AudioRecord left from an earlier call is reused, and a new one is built only when
        // none exists.
        if (audioRecord == null) {
            val permissionGranted = service.checkSelfPermission(Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED
            // Without permission, record is null and audioRecord stays null, so the audio block
            // below is skipped and the file gets only a video track.
            val record = if (permissionGranted) {
                val audioFormat = AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(sampleRate)
                    .setChannelMask(channelConfig)
                    .build()

                // Only playback tagged with these three usages is captured from the projection;
                // audio with other usages is not recorded.
                val audioConfig = AudioPlaybackCaptureConfiguration.Builder(projection).run {
                    addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                    addMatchingUsage(AudioAttributes.USAGE_GAME)
                    addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)

                    build()
                }

                AudioRecord.Builder()
                    .setAudioPlaybackCaptureConfig(audioConfig)
                    .setAudioFormat(audioFormat)
                    .setBufferSizeInBytes(audioCodec.value)
                    .build()
            } else {
                logger.warn("RECORD_AUDIO permission not granted, capturing video only")
                null
            }

            if (record != null) {
                audioRecord = record
            }
        }

        audioRecord?.also { audio ->
            val codec = audioBuffer.value
            val muxer = this.muxer

            // Start audio recording, then wait for its codec to be ready before starting video
            startAudio(audio, codec, muxer)
            // paused becomes true only in startAudio's onReady, after the audio track is added,
            // and this ordering keeps that addTrack ahead of the muxer.start() in video's onReady;
            // this suspends until it happens.
            paused.first { it }
        }
    }

    // Start video recording
    startVideo(videoCodec.value, muxer)
}

/**
 * Everything after the thread launch runs asynchronously, and setup failures reach the listener as
 * ErrorState through onError.
 */
private fun ScreenRecorder.startVideo(codec: MediaCodec, muxer: MediaMuxer) {
    val onReady: () -> Unit = {
        Log.instance().debug("Video codec ready")
        muxer.start()
        Log.instance().debug("Muxer started")
        encoding.value = true
        listener(CaptureState.RecordingState)
    }
    // Runs after the end-of-stream buffer is written and the codec is released.
    val onFinish: () -> Unit = { pendingVideo.value = true }
    val onError: (Throwable) -> Unit = {
        Log.instance().error(it)
        listener(CaptureState.ErrorState(it))
    }

    Log.instance().debug("Setting up and starting video recording")

    thread {
        try {
            // The input surface must be created before codec.start() below, so the order of these
            // steps matters.
            inputSurface = codec.createInputSurface()
            // The display mirrors the screen into the codec's surface at the size and density from
            // settings, with no display callback or handler.
            virtualDisplay = projection.createVirtualDisplay(
                "ScreenCapture",
                settings.value.width,
                settings.value.height,
                settings.value.density,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                inputSurface,
                null,
                null
            )

            codec.setCallback(object : MediaCodec.Callback() {
                // Serves only as the monitor for the startTime check-and-set below.
                private val done = Unit // lock guarding the start time
                private var videoTrackIndex: Int? = null

                override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
                    // Nothing to do - data is from a surface
                }

                override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {
                    val buffer = codec.getOutputBuffer(index)!!

                    if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
                        // The codec config data was pulled out and fed to the muxer when we got
                        // the INFO_OUTPUT_FORMAT_CHANGED status. Ignore it.
                        codec.releaseOutputBuffer(index, false)
                        return
                    }

                    // The check and the assignment happen together under the lock, so startTime is
                    // set once, from the first buffer with data; the audio callback reads
                    // startTime without taking this lock.
                    synchronized(done) {
                        // The first non-empty buffer gives the start time that audio is synced against
                        if (startTime == null && info.size > 0) {
                            Log.instance().debug("Recording video starting at system time μs: ${info.presentationTimeUs}")
                            startTime = info.presentationTimeUs
                        }
                    }

                    // Write valid video buffer
                    Log.instance().verbose("Writing video output (track $videoTrackIndex) buffer index: $index")
                    Log.instance().verbose(
                        "BUFFER INFO: size: ${info.size} offset: ${info.offset} presentation time: ${info.presentationTimeUs}"
                    )
                    // videoTrackIndex is set in onOutputFormatChanged, which the codec delivers
                    // before any data buffer, and the !! would throw if a buffer arrived first.
                    muxer.writeSampleData(videoTrackIndex!!, buffer, info)

                    codec.releaseOutputBuffer(index, false)

                    // The end-of-stream buffer is written and released before the codec is
                    // stopped, and after release the codec can no longer be used.
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                        Log.instance().debug("Closing video codec")
                        codec.stop()
                        codec.release()
                        onFinish.invoke()
                    }
                }

                override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
                    Log.instance().debug("Adding video track to muxer")
                    // Adding the track and then starting the muxer in onReady means any audio
                    // track must already be added, which the wait on paused ensures.
                    videoTrackIndex = muxer.addTrack(format)
                    onReady.invoke()
                }

                // Errors reported by the running codec are only logged, and unlike setup failures
                // they do not reach the listener.
                override fun onError(codec: MediaCodec, exception: MediaCodec.CodecException) {
                    Log.instance().error(exception)
                }
            })

            codec.start()
        } catch (throwable: Throwable) {
            onError.invoke(throwable)
        }
    }
}

@RequiresApi(Build.VERSION_CODES.Q)
private fun ScreenRecorder.startAudio(record: AudioRecord, codec: MediaCodec, muxer: MediaMuxer) {
    val onReady: () -> Unit = {
        Log.instance().debug("Audio codec ready")
        paused.value = true
    }
    val onFinish: () -> Unit = { pendingAudio.value = true }
    val onError: (Throwable) -> Unit = {
        Log.instance().error(it)
        listener(CaptureState.ErrorState(it))
    }

    thread {
        try {
            Log.instance().debug("Setting up and starting audio recording")
            // Recording starts before the codec so the first input callback already has data to
            // read.
            record.startRecording()

            codec.setCallback(object : MediaCodec.Callback() {
                private var audioTrackIndex: Int? = null

                // Relative timing for start time sync
                private var audioStarted: Boolean = false
                // Delegates.notNull throws if this is read before its first assignment, which
                // happens on the first non-empty buffer once video has a start time.
                private var audioTrimStartUs: Long by Delegates.notNull()

                override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
                    Log.instance().verbose("Audio onInputBufferAvailable()")

                    val buffer = codec.getInputBuffer(index)!!

                    // Feed recorded audio while recording, otherwise end the stream
                    when (record.recordingState) {
                        AudioRecord.RECORDSTATE_RECORDING -> {
                            val result = record.read(buffer, audioCodec.value)
                            // A negative result is an AudioRecord error code, and that buffer is
                            // not queued; a result of 0 is queued as an empty buffer, and
                            // timestamps are System.nanoTime() converted to microseconds.
                            if (result > -1) {
                                Log.instance().verbose("Queueing audio input buffer index $index, length $result")
                                codec.queueInputBuffer(index, 0, result, System.nanoTime() / 1000, 0)
                            }
                        }
                        else -> {
                            Log.instance().debug("Finishing audio stream track")
                            codec.queueInputBuffer(index, 0, 0, System.nanoTime() / 1000, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        }
                    }
                }

                override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {
                    val buffer = codec.getOutputBuffer(index)!!

                    if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
                        // The codec config data was pulled out and fed to the muxer when we got
                        // the INFO_OUTPUT_FORMAT_CHANGED status. Ignore it.
                        codec.releaseOutputBuffer(index, false)
                        return
                    }

                    // systemTime is used only in the log line below.
                    val systemTime = System.nanoTime() / 1000
                    val videoTimeUs = startTime
                    val validRecording = encoding.value

                    // Write valid audio buffer
                    if (validRecording && videoTimeUs != null) {
                        if (!audioStarted) {
                            // Audio starts at the first non-empty buffer
                            if (info.size > 0) {
                                Log.instance().debug("Recording audio starting at system time μs: $systemTime")

                                // This buffer's presentation time is subtracted from all later ones
                                audioTrimStartUs = info.presentationTimeUs
                                audioStarted = true
                            }
                        }

                        Log.instance().verbose("Original presentation time in μs: ${info.presentationTimeUs}")
                        // For example, with startTime 5_000_000 and first audio time 5_200_000 as
                        // the trim, a later buffer at 5_223_000 becomes 5_000_000 + 5_223_000 -
                        // 5_200_000 = 5_023_000, so audio begins at the first video frame's time.
                        info.presentationTimeUs = videoTimeUs + info.presentationTimeUs - audioTrimStartUs
                        Log.instance().verbose("Synced presentation time in μs: ${info.presentationTimeUs}")

                        Log.instance().verbose("Writing audio output (track $audioTrackIndex) buffer index: $index")
                        Log.instance().verbose(
                            "BUFFER INFO: size: ${info.size} offset: ${info.offset} presentation time: ${info.presentationTimeUs}"
                        )
                        muxer.writeSampleData(audioTrackIndex!!, buffer, info)
                    } else {
                        Log.instance().verbose("Discarding audio output buffer")
                    }

                    // The buffer goes back to the codec whether it was written or discarded.
                    codec.releaseOutputBuffer(index, false)

                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                        Log.instance().debug("Closing audio codec")
                        codec.stop()
                        codec.release()
                        onFinish.invoke()
                    }
                }

                override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
                    Log.instance().debug("Adding audio track to muxer")
                    // The audio track must be added before the muxer starts, and onReady signals
                    // the coroutine that video may now proceed.
                    audioTrackIndex = muxer.addTrack(format)
                    onReady.invoke()
                }

                override fun onError(codec: MediaCodec, exception: MediaCodec.CodecException) {
                    Log.instance().error(exception)
                }
            })
            codec.start()
        } catch (throwable: Throwable) {
            onError.invoke(throwable)
        }
    }
}
