package app.icons

import app.util2.getMimeIconRes

/** The name the file rows (FileInfoSection, FilePickerScreen) call app.util2's MIME type icon mapping by. */
fun iconForMimeType(mimeType: String?): Int = getMimeIconRes(mimeType)
