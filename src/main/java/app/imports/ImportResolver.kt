/*
 * Turns shared file URIs into an ImportSource, copying each file into the app cache and returning
 * file URIs to the copies. One file from WhatsApp's media provider, with WhatsApp as referrer and
 * an export-chat path, becomes a WhatsappArchive. Other non-empty input becomes MultipleFiles, and
 * an empty list gives null.
 */
package app.imports

import android.app.Activity
import android.net.Uri
import app.files.copyToCache
import kotlinx.coroutines.flow.MutableStateFlow

object ImportResolver {

    val emptyFlow = MutableStateFlow<ImportSource?>(null)
    /**
     * Same MutableStateFlow instance as emptyFlow, so a value set through either name is seen
     * through both.
     */
    val sourceFlow = emptyFlow

    fun resolveSource(files: List<Uri>, activity: Activity): ImportSource? {
        val firstFile = files.firstOrNull() ?: return null

        if (files.size == 1) {
            val referrer = activity.referrer

            // Matches a chat exported through WhatsApp's own media provider
            val whatsappExportRegex = Regex("/export_chat_folder/[^/]+@s\\.whatsapp\\.net")

            // A null referrer prints as "null" here, so it fails the check.
            val fromWhatsapp = firstFile.authority == "com.whatsapp.provider.media"
                    && referrer.toString() == "android-app://com.whatsapp"

            if (fromWhatsapp) {
                if (firstFile.path.toString().contains(whatsappExportRegex)) {
                    return ImportSource.WhatsappArchive(Uri.fromFile(copyToCache(activity, firstFile)))
                }
            }
        }

        return ImportSource.MultipleFiles(files.mapTo(ArrayList(files.size)) { file ->
            Uri.fromFile(copyToCache(activity, file))
        })
    }
}
