/*
 * Gives a URI's size in bytes: the SIZE column for content URIs, the file length otherwise.
 */
package app.files3

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.net.toFile

fun getFileSize(
    context: Context,
    uri: Uri,
): Long? {
    // Any error, such as an empty cursor or a non-file URI, gives null.
    return runCatching {
        if (uri.scheme == "content") {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                cursor.moveToFirst()
                val sizeIndex = cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)
                cursor.getLong(sizeIndex)
            }
        } else {
            uri.toFile().length()
        }
    }.getOrNull()
}
