package app.media3

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.HashCodeSerializer
import serializers.UriSerializer
import com.google.common.hash.HashCode

/**
 * Defines additional information about the file whose [FileMetadata.relativeFileUri] is given.
 *
 * @property[relativeFileUri] An [Uri] to a File.
 * @property[hashCode] A [HashCode] that represents the cryptographic hash of the file's contents.
 */
@Serializable
@SerialName(value = "com.example.core.common.security.FileMetadata")
data class FileMetadata(

    @SerialName(value = "relative-uri")
    @Serializable(with = UriSerializer::class)
    val relativeFileUri: Uri,

    @SerialName(value = "hashcode")
    @Serializable(with = HashCodeSerializer::class)
    val hashCode: HashCode,

    )
