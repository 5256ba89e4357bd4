package app.icons

import app.R

/** The drawable shown for a file of the given MIME type (null or unknown: the generic file icon). */
fun iconForMimeType(mimeType: String?): Int = when {
    mimeType == null -> R.drawable.file_dialog_icon
    mimeType.startsWith("image/") -> R.drawable.icon_24_image
    mimeType.startsWith("audio/") -> R.drawable.ic_audio_file
    mimeType.startsWith("video/") -> R.drawable.ic_signature_video
    else -> R.drawable.file_dialog_icon
}
