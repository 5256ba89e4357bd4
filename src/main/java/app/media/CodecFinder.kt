/*
 * Returns the first codec that MediaCodecList reports as an encoder for the given MIME type,
 * matched case-insensitively, or throws IllegalStateException.
 */
package app.media

import android.media.MediaCodecInfo
import android.media.MediaCodecList

object CodecFinder {
    fun findEncoder(mime: String): MediaCodecInfo {
        return MediaCodecList(0).codecInfos
            .firstOrNull { codec ->
                codec.isEncoder && codec.supportedTypes.any { it.equals(mime, ignoreCase = true) }
            }
            ?: throw IllegalStateException("Could not find any codec for mime type $mime")
    }
}
