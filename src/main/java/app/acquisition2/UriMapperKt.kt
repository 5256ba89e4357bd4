package app.acquisition2

import android.net.Uri
import com.google.common.hash.HashCode
import app.media3.FileMetadata

/**
 * The checksum is stored as text and read back with HashCode.fromString, so toString and parse must use
 * the same format.
 */
fun FileMetadata.toMetadataEntity(): FileMetadataEntity{
  return FileMetadataEntity(
      relativeFileUri = relativeFileUri.toString(),
      sha256Hashcode = hashCode.toString()
  )
}

fun FileMetadataEntity.toUriModel (): FileMetadata {
   return FileMetadata(
      relativeFileUri = Uri.parse(relativeFileUri),
      hashCode = HashCode.fromString(sha256Hashcode)
   )
}
