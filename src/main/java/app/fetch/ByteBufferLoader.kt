package app.fetch

import java.nio.ByteBuffer

import app.request.LoaderContext

/**
 * ByteBuffer.wrap shares the array, so later writes to it show through the buffer.
 */
internal class ByteBufferLoader : ModelLoader<ByteArray, ByteBuffer> {

    override fun load(model: ByteArray, options: LoaderContext): ByteBuffer {
        return ByteBuffer.wrap(model)
    }
}
