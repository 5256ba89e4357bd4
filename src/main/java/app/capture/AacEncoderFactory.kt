/*
 * Builds and configures an AAC encoder. It finds an encoder, reads its audio capabilities, and
 * fits the sample rate, bitrate, channel count and profile to them. It then configures the codec
 * for encoding and returns it. The codec is released when profile selection or configure fails, so
 * the caller only receives a configured codec.
 */
package app.capture

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.os.Build
import androidx.core.util.toClosedRange
import app.media.CodecFinder
import logging.Logger
import logging.verbose
import kotlin.math.abs

object AacEncoderFactory : () -> MediaCodec {
    override fun invoke(): MediaCodec {
        val audioCodecInfo = CodecFinder.findEncoder(MediaFormat.MIMETYPE_AUDIO_AAC)

        val mediaCodec = MediaCodec.createByCodecName(audioCodecInfo.name)

        val capabilities: MediaCodecInfo.CodecCapabilities =
            audioCodecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_AUDIO_AAC)
        val audioCodecCapabilities = capabilities.getAudioCapabilities()

        val sampleRate: Int = 44_100

        val bitrate =
            32_000.coerceIn(audioCodecCapabilities.getBitrateRange().toClosedRange())
        val channelCount =
            audioCodecCapabilities.maxInputChannelCount.coerceAtMost(2)
        val sampleRates = audioCodecCapabilities.getSupportedSampleRates().toList()
        // Picks the supported rate nearest 44100: from 16000 and 48000, 48000 wins with a
        // difference of 3900. An empty list falls back to 44100.
        val closestSampleRate = sampleRates.minByOrNull { abs(sampleRate - it) } ?: sampleRate

        val profiles = capabilities.profileLevels.toList()
        val aacProfiles = profiles.map(MediaCodecInfo.CodecProfileLevel::profile)
        // Supported profiles in order of preference
        val availableDesiredProfiles = listOf(
            CodecProfileLevel.AACObjectLC,
            CodecProfileLevel.AACObjectHE,
            CodecProfileLevel.AACObjectSSR,
            CodecProfileLevel.AACObjectMain,
            CodecProfileLevel.AACObjectLTP,
            CodecProfileLevel.AACObjectScalable,
            CodecProfileLevel.AACObjectERLC,
            CodecProfileLevel.AACObjectERScalable,
            CodecProfileLevel.AACObjectLD,
            CodecProfileLevel.AACObjectHE_PS,
            CodecProfileLevel.AACObjectELD,
            CodecProfileLevel.AACObjectXHE.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.P },
        )
        // The first preferred profile that the encoder lists wins; the XHE entry is null below API
        // P and is skipped. Releasing before throwing keeps the codec from leaking.
        val aacProfile = availableDesiredProfiles.firstOrNull { it != null && aacProfiles.contains(it) }
            ?: mediaCodec.release().let { throw IllegalStateException(
                "Could not find a valid AAC profile, available profiles are ${profiles.joinToString(
                    separator = ", ",
                )}"
            ) }

        val mediaFormat = MediaFormat().apply {
            setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC)
            setInteger(MediaFormat.KEY_SAMPLE_RATE, closestSampleRate)
            setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelCount)
            setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
            setInteger(MediaFormat.KEY_AAC_PROFILE, aacProfile)
        }
        Logger.verbose("output_audio_format: $mediaFormat")

        try {
            mediaCodec.configure(
                mediaFormat,
                /* surface= */ null,
                /* crypto= */ null,
                MediaCodec.CONFIGURE_FLAG_ENCODE
            )
        } catch (e: Exception) {
            // Releases the codec so a configure failure doesn't leak it, then rethrows to the
            // caller.
            mediaCodec.release()
            throw e
        }

        return mediaCodec
    }

}
