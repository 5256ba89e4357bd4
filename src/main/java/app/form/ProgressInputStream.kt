/*
 * Wraps a stream and, after each read that returns data, reports the fraction of totalBytes
 * consumed so far.
 */
package app.form

import java.io.FilterInputStream
import java.io.InputStream

internal class ProgressInputStream(
    private val totalBytes: Long,
    inputStream: InputStream,
    private val onProgress: (Float) -> Unit
) : FilterInputStream(inputStream) {

    private var bytesRead = 0L


    override fun read(): Int {
        val byte = super.read()
        if (byte != -1) {
            bytesRead++
            val progress = bytesRead.toFloat() / totalBytes
            onProgress(progress)
        }
        return byte
    }


    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val read = super.read(b, off, len)
        if (read != -1) {
            // This adds the count actually returned, which can be fewer than len.
            bytesRead += read
            val progress = bytesRead.toFloat() / totalBytes
            onProgress(progress)
        }
        return read
    }

}
