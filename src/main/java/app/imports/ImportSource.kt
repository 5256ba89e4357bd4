/*
 * Parcelable import result: cached file URIs or one WhatsApp chat archive URI.
 */
package app.imports

import android.net.Uri
import android.os.Parcelable

sealed class ImportSource : Parcelable {
    @kotlinx.parcelize.Parcelize
    data class MultipleFiles(val files: ArrayList<Uri>) : ImportSource()

    @kotlinx.parcelize.Parcelize
    data class WhatsappArchive(val file: Uri) : ImportSource()
}
