package app.media3

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ntp.NTPDateTime
import serializers.HashCodeSerializer
import serializers.UriSerializer
import com.google.common.hash.HashCode as e_2

/**
 * Metadata of a media file that contains more than what a [FileMetadata] is capable of.
 *
 * @property[fileUri] An [Uri] to a file.
 * @property[hashCode] A [e_2] that represents the cryptographic hash of the file's contents.
 * @property[acquisitionTime] An [NTPDateTime] that represents the time at which the file's
 * contents were acquired.
 */
@Serializable
@SerialName(value = "com.example.core.common.security.MediaFileMetadata")
data class MediaFileMetadata(

    @SerialName(value = "uri")
    @Serializable(with = UriSerializer::class)
    val fileUri: Uri,

    @SerialName(value = "hashcode")
    @Serializable(with = HashCodeSerializer::class)
    val hashCode: e_2,

    @SerialName(value = "acquisition-date-time")
    val acquisitionTime: NTPDateTime

) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Fields are written in the order createFromParcel reads them: URI, hash length, hash bytes,
     * acquisition time. Changing one side alone misaligns every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(fileUri, flags)
        // The hash is written as its length followed by its bytes.
        val bytes = hashCode.asBytes()
        // The length comes first so the reader can size its buffer, e.g. a 32-byte hash writes 32,
        // then 32 bytes.
        out.writeInt(bytes.size)
        out.writeByteArray(bytes)
        acquisitionTime.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaFileMetadata> =
            object : Parcelable.Creator<MediaFileMetadata> {
                override fun createFromParcel(parcel: Parcel): MediaFileMetadata {
                    val uri = parcel.readParcelable<Uri>(MediaFileMetadata::class.java.classLoader)
                    val size = parcel.readInt()
                    val bytes = ByteArray(size)
                    parcel.readByteArray(bytes)
                    // An empty hash is rejected with IllegalArgumentException.
                    require(size >= 1) { "A HashCode must contain at least 1 byte." }
                    val hashCode = e_2.fromBytes(bytes.clone())
                    val acquisitionTime = NTPDateTime.CREATOR.createFromParcel(parcel)
                    // Throws if the parcel held a null Uri.
                    return MediaFileMetadata(uri!!, hashCode, acquisitionTime)
                }

                override fun newArray(size: Int): Array<MediaFileMetadata?> = arrayOfNulls(size)
            }
    }
}
