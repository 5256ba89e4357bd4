/*
 * Turns a byte array model into a ByteBuffer that wraps the same array, without copying it.
 */
package app.fetch

import java.nio.ByteBuffer

import coil.map.Mapper
import coil.request.Options

internal class ByteBufferLoader : Mapper<ByteArray, ByteBuffer> {

    override fun map(model: ByteArray, options: Options): ByteBuffer {
        return ByteBuffer.wrap(model)
    }
}
