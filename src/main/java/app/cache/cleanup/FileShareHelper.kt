/*
 * Opens a file in another app by looking up this app's FileProvider authority, turning the file
 * into a content URI and firing a view intent that grants read access to that URI.
 */
package app.cache.cleanup

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

class FileShareHelper(private val context: Context) {

    fun shareFile(file: File) {
        val providerInfo = context.packageManager
            .getProviderInfo(ComponentName(context, FileProvider::class.java.name), 0)
        // getUriForFile throws if the file lies outside the provider's configured paths.
        val uri = FileProvider.getUriForFile(context, providerInfo.authority, file)
        val mime = context.contentResolver.getType(uri)
        val shareIntent = Intent().apply {
            action = Intent.ACTION_VIEW
            setDataAndType(uri, mime)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(shareIntent)
    }
}
