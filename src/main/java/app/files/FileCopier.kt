/*
 * Copies a content URI's bytes into the app cache directory and checks the copy. copyToCache first
 * looks up a last-modified time through up to three provider queries, then hashes the source
 * stream with sha256Hex. It resolves a display name, opens the URI a second time to copy it, and
 * hashes the written file. It then compares the two hashes and finally stamps the found time on
 * the copy, so the provider must serve identical bytes on both reads.
 */
package app.files

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.security.MessageDigest

/**
 * Feeds the stream in chunks until read returns -1 and yields 64 lowercase hex characters; the
 * caller owns and closes the stream.
 */
fun sha256Hex(stream: InputStream): String {
    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
    val digest = MessageDigest.getInstance("SHA-256")
    var bytesRead: Int
    while (stream.read(buffer).also { bytesRead = it } != -1) {
        digest.update(buffer, 0, bytesRead)
    }
    return digest.digest().joinToString("") { HexByteFormatter(it) }
}

fun copyToCache(context: Context, uri: Uri): File {
    // Only the last-modified column is read here; a query that throws is logged and counts as no
    // value.
    var lastModified: Long? = try { context.contentResolver.query(
        uri,
        arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_LAST_MODIFIED),
        null, null, null
    )?.use { cursor ->
        val idx = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED)
        if (cursor.moveToFirst() && idx != -1) cursor.getLong(idx) else null
    } } catch (e: Exception) {
        Log.d("DocumentFile", "Failed query: $e")
        null
    }

    if (lastModified == null) {
        context.contentResolver.query(
            uri,
            arrayOf(MediaStore.Images.Media.DATE_MODIFIED),
            null, null, null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val modCol = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)
                // This column is in seconds while file times are in milliseconds, so 1234 becomes
                // 1234000.
                if (modCol != -1) lastModified = cursor.getLong(modCol) * 1000
            }
        }
    }

    // Last resort: a failed query or a missing value counts as 0, i.e. unknown.
    if (lastModified == null) {
        // Zero means nothing was found, so a stored zero is never copied into lastModified.
        var bestTime: Long = 0
        var c: Cursor? = null
        try {
            c = context.contentResolver.query(
                uri, arrayOf(DocumentsContract.Document.COLUMN_LAST_MODIFIED), null, null, null
            )
            if (c!!.moveToFirst() && !c.isNull(0)) bestTime = c.getLong(0)
        } catch (e: Exception) {
            Log.d("DocumentFile", "Failed query: $e")
        } finally {
            c?.close()
        }
        if (bestTime != 0L) {
            lastModified = bestTime
        }
    }

    // The hash comes from a separate read of the URI.
    val originalHash = context.contentResolver.openInputStream(uri).use { input ->
        checkNotNull(input) { "Unable to open input stream for original URI" }
        sha256Hex(input)
    }

    val cursor = context.contentResolver.query(
        uri,
        null,
        null,
        null,
        null
    )

    val nameColumnIndex = cursor?.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
    // With no cursor, no row or no name column, the copy is named shared_file.
    val fileName = if (cursor != null && cursor.moveToFirst() &&
        nameColumnIndex != null && nameColumnIndex != -1
    ) {
        cursor.getString(nameColumnIndex)
    } else "shared_file"

    cursor?.close()

    // Only the last path segment of the provider's name is used, so the copy stays inside the cache dir.
    val destFile = File(context.cacheDir, File(fileName).name)

    // A null stream makes the elvis throw instead of leaving an empty file.
    context.contentResolver.openInputStream(uri)
        ?.use { inputStream ->
            FileOutputStream(destFile)
                .use { outputStream -> inputStream.copyTo(outputStream) }
        }
        ?: throw IllegalStateException("Failed to copy file")

    // Verify the copy against the original content.
    val copiedHash = FileInputStream(destFile).use { sha256Hex(it) }

    // On a mismatch the partial copy is deleted before throwing, so no unverified file is
    // returned.
    if (originalHash != copiedHash) {
        destFile.delete()
        throw IllegalStateException("SHA-256 hash mismatch: file may be corrupted or modified")
    }

    // The timestamp is applied only when it is known, non-zero and differs from the copy's own
    // time.
    lastModified.takeIf { it != null && it != 0L && it != destFile.lastModified() }
        ?.apply {
            destFile.setLastModified(this)
        }

    return destFile
}
