package app.aianalysis

import android.content.Context
import android.net.Uri
import app.files2.FileData
import app.storage2.PathResolver
import app.storage2.resolvePath
import content.ContentUtils

class ImageFileChecker(private val context: Context, private val pathsResolver: PathResolver) {
    
    // True when the resolved file's MIME type has the top-level type "image".
    fun isImage(fileData: FileData): Boolean {
        // If toFile() returns null, !! throws instead of isImage returning false.
        val file = pathsResolver.resolvePath(fileData).toFile()!!
        return ContentUtils.getMimeType(context.contentResolver, Uri.fromFile(file))
            ?.substringBefore("/") == "image"
    }
}
