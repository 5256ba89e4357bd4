package document

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream

/**
 * A file opened for copying (ContextPathResolver.copyToTemp): its content is read from the start
 * and saved to a stream. Closing it closes the file.
 */
class Document private constructor(private val input: FileInputStream) : Closeable {
    fun getContent(): Document = this

    fun getChannel(): Document = this

    /** Goes back to the start of the content. */
    fun begin() {
        input.channel.position(0)
    }

    /** Writes the content to [out] and closes it. */
    fun save(out: OutputStream) = out.use { input.copyTo(it) }

    override fun close() = input.close()

    companion object {
        fun open(file: File) = Document(FileInputStream(file))
    }
}
