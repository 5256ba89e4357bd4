@file:JvmName("F_2")

package com.google.firebase.crashlytics.internal.common

import collections.ArraySetBuffer
import io.sentry.instrumentation.file.SentryFileOutputStream
import lookup.HashArrays
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.ConcurrentModificationException
import java.util.zip.GZIPOutputStream

fun ArraySetBuffer.a(
    size: Int
) {
    hashes = IntArray(size)
    values = Array(size) { null }
}

@Throws(IOException::class)
fun b(file: File?, inputStream: InputStream?) {
    val scratch = ByteArray(1024 * 8)
    var gzipOutputStream: GZIPOutputStream? = null
    try {
        gzipOutputStream = GZIPOutputStream(SentryFileOutputStream.Factory.create(FileOutputStream(file), file))
        var bytesRead = 0
        while (inputStream!!.read(scratch).also { bytesRead = it } > 0) {
            gzipOutputStream.write(scratch, 0, bytesRead)
        }
        gzipOutputStream.finish()
    } finally {
        CommonUtils.closeQuietly(gzipOutputStream)
    }
}

fun ArraySetBuffer.c(key: Any?, hash: Int): Int {
    val N = count
    if (N == 0) {
        return -0x1
    }
    val index: Int = try {
        HashArrays.binarySearch(count, hash, hashes)
    } catch (e: IndexOutOfBoundsException) {
        // The arrays were changed by another thread during the search
        throw ConcurrentModificationException()
    }

    // A negative index means the hash is absent and already encodes the insertion point
    if (index < 0 || key == values[index]) {
        return index
    }

    // Search the neighbours that share the same hash
    var end = index + 1
    while (end < N && hashes[end] == hash) {
        if (key == values[end]) return end
        end++
    }
    var i = index - 1
    while (i >= 0 && hashes[i] == hash) {
        if (key == values[i]) return i
        i--
    }

    // Key not found -- return inverse index
    return end.inv()
}
