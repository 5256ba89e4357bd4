/*
 * Copies a list of source URIs into a Storage Access Framework directory on the IO dispatcher. The
 * target directory URI is resolved once. Then, in list order, each source gets a new document with
 * its MIME type and file name, and its bytes are streamed in. An exception at any step stops the
 * loop, and files copied before it stay written.
 */
package app.cache.cleanup

import content.ContentUtils
import logging.Logger2
import logging.debug

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import androidx.core.net.toFile
import androidx.documentfile.provider.DocumentFile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DocumentCopier(
    val context: Context
) {
    val contentResolver = context.contentResolver
    
    suspend fun copyFiles(treeUri: Uri, sourceUris: List<Uri>) = withContext(Dispatchers.IO) {
        val treeDocumentId = DocumentsContract.getTreeDocumentId(treeUri)
        // A document URI inside the tree targets that subdirectory, while a bare tree URI targets
        // the tree root.
        val dirUri = DocumentsContract.buildDocumentUriUsingTree(
            treeUri,
            if (DocumentsContract.isDocumentUri(context, treeUri))
                DocumentsContract.getDocumentId(treeUri)
            else
                treeDocumentId
        )
        
        Logger2.debug("Copying files to $treeUri")
        
        sourceUris.forEach { uri ->
            Logger2.debug("Copying $uri to $treeUri")
            val type = ContentUtils.getMimeType(contentResolver, uri) ?: "*/*"
            // toFile accepts only file: URIs, so every source must be one.
            val name = uri.toFile().name
            val dir = try {
                DocumentsContract.createDocument(context.contentResolver, dirUri, type, name)
            } catch (e: Exception) {
                null
            }?.let { DocumentFile.fromSingleUri(context, it) }!!
            val input = contentResolver.openInputStream(uri)!!
            input.use { i ->
                val output = contentResolver.openOutputStream(dir.uri)!!
                output.use { i.copyTo(it) }
            }
            Logger2.debug("Copied $uri to $treeUri")
        }
    }
}
