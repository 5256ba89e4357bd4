/*
 * Maps a Uri to a File when it names an absolute local path, and returns null otherwise so the Uri
 * is left unmapped. Asset URIs and URIs with other schemes are skipped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.fetch

import android.content.ContentResolver
import android.net.Uri

import coil.map.Mapper
import coil.request.Options
import coil.util.isAssetUri

import java.io.File

internal class FileUriLoader : Mapper<Uri, File> {

    override fun map(model: Uri, options: Options): File? {

        if(!isAssetUri(model)) {
            when(model.scheme) {
                ContentResolver.SCHEME_FILE, null -> {
                    val path = model.path ?: ""
                    if(path.startsWith('/') && model.pathSegments.firstOrNull() != null) {
                        // A Uri without a scheme uses its whole string as the path, while a file
                        // Uri uses only its decoded path.
                        return if (model.scheme != ContentResolver.SCHEME_FILE) File(model.toString()) else model.path?.let { File(it) }
                    }
                }
            }
        }

        return null
    }
}
