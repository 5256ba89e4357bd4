/*
 * Shares a file through the system chooser, using the app's FileProvider to build a content URI.
 */
package app.cache.cleanup

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * Sends a file to another app through the system share sheet, the way [FileShareHelper] opens one.
 */
class FileSharer(private val context: Context) {

    fun shareFile(file: File) {
        // The authority comes from the manifest entry for FileProvider; getProviderInfo throws if
        // none is declared.
        val providerInfo = context.packageManager
            .getProviderInfo(ComponentName(context, FileProvider::class.java.name), 0)
        val uri = FileProvider.getUriForFile(context, providerInfo.authority, file)
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = context.contentResolver.getType(uri)
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // NEW_TASK lets a non-activity context start the chooser.
        context.startActivity(Intent.createChooser(shareIntent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
