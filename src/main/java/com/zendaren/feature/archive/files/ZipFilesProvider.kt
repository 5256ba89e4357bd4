package com.zendaren.feature.archive.files

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Serves a zip of a certification's files to the app a share goes to: the uri's path is the zip's
 * name, each "root" query parameter a report file at the top of the zip and each "media" one an
 * attachment under media/.
 */
class ZipFilesProvider : ContentProvider() {
    companion object {
        const val authority = "com.zendaren.android.zipfiles"
    }

    override fun onCreate() = true

    override fun getType(uri: Uri) = "application/zip"

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val zip = File(context!!.cacheDir, uri.lastPathSegment ?: "files.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            fun add(path: String, folder: String) {
                val file = File(path)
                out.putNextEntry(ZipEntry(folder + file.name))
                file.inputStream().use { it.copyTo(out) }
                out.closeEntry()
            }
            uri.getQueryParameters("root").forEach { add(it, "") }
            uri.getQueryParameters("media").forEach { add(it, "media/") }
        }
        return ParcelFileDescriptor.open(zip, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
