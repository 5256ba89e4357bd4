/*
 * Writes a file into the app's files directory and hashes it through the content resolver. It
 * wraps the Uri, the hash and an NTP time in MediaFileMetadata, then checks that writing it to a
 * parcel and reading it back through CREATOR gives an equal object.
 */
package app.media3

import android.net.Uri
import android.os.Parcel
import kotlinx.coroutines.runBlocking
import logging.Logger2
import ntp.NtpTimeProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Evidence metadata (file, hash, NTP time stamp) is written to a parcel and read back whole. */
@RunWith(RobolectricTestRunner::class)
class MediaFileMetadataTest {
    @Test
    fun hashAndNtpTimeSurviveAParcel() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // Byte i holds the low eight bits of i as a signed byte, so the content runs 0..127, then
        // -128..-1, and repeats every 256 bytes.
        val file = File(context.filesDir, "evidence.mp4").apply { writeBytes(ByteArray(70_000) { it.toByte() }) }
        val hash = context.contentResolver.hashFile(Uri.fromFile(file))

        val metadata = MediaFileMetadata(Uri.fromFile(file), hash, NtpTimeProvider(context, Logger2).now())
        // setDataPosition(0) rewinds the parcel so createFromParcel reads from the start.
        val parcel = Parcel.obtain().apply { metadata.writeToParcel(this, 0); setDataPosition(0) }
        assertEquals(metadata, MediaFileMetadata.CREATOR.createFromParcel(parcel))
    }
}
