package app.acquisition2

import android.net.Uri
import hashing.Buffer
import app.media3.FileMetadata

/**
 * The checksum is stored as text and read back with Buffer.parse, so toString and parse must use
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
      hashCode = Buffer.parse(sha256Hashcode)
   )
}
