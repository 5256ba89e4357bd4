/*
 * Maps a MIME type string to a drawable icon by its top-level type and, for application and text,
 * its subtype.
 */
package app.util2

fun getMimeIconRes(mime: String?) = if (mime == null) {
    R.drawable.ic_mime_generic
} else {
    // Matching is case-sensitive; "application/pdf" gives "application", then subtype "pdf" picks
    // the PDF icon, while a string without a slash has an empty subtype.
    when (mime.substringBefore("/")) {
        "audio" -> R.drawable.ic_mime_audio
        "image" -> R.drawable.ic_mime_image
        "video" -> R.drawable.ic_mime_video
        "application" -> when (mime.substringAfter("/", "")) {
            "pdf" -> R.drawable.ic_mime_pdf
            "json" -> R.drawable.ic_mime_json
            else -> R.drawable.ic_mime_generic
        }

        "text" -> when (mime.substringAfter("/", "")) {
            "xml" -> R.drawable.ic_mime_xml
            else -> R.drawable.ic_mime_generic
        }

        else -> R.drawable.ic_mime_generic
    }
}
