// Stand-in for Amazon S3, which the upload workers reach through the AWS SDK and which can't be had
// here: a small HTTP server on this machine that answers the SDK's single-part PutObject (path style,
// `PUT /<bucket>/<key>`) and keeps what it receives in memory: the bytes (the SDK's aws-chunked
// signed body decoded) and the x-amz-meta-* user metadata. Its ETag is the content's MD5, which the
// SDK checks. The app reaches it through the setting zendaren.s3.url (see the README).
package s3

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

class S3StandIn {
    class StoredObject(val bytes: ByteArray, val metadata: Map<String, String>)

    /** Objects by "<bucket>/<key>". */
    val objects = ConcurrentHashMap<String, StoredObject>()
    private var server: HttpServer? = null

    /** Starts on [port] (0: any free one) and returns the endpoint for zendaren.s3.url. */
    fun start(port: Int = 0): String {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange -> exchange.use { respond(it) } }
        server.start()
        this.server = server
        return "http://127.0.0.1:${server.address.port}"
    }

    fun stop() = server?.stop(0)

    private fun respond(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.trimStart('/')
        if (exchange.requestMethod != "PUT" || '/' !in path) {
            exchange.sendResponseHeaders(501, -1)
            return
        }
        val headers = exchange.requestHeaders
        val chunked = headers.getFirst("x-amz-content-sha256")?.startsWith("STREAMING-") == true ||
            headers.getFirst("Content-Encoding")?.contains("aws-chunked") == true
        val bytes = if (chunked) decodeChunks(exchange.requestBody) else exchange.requestBody.readBytes()
        val metadata = headers.filterKeys { it.lowercase().startsWith("x-amz-meta-") }
            .map { (name, values) -> name.lowercase().removePrefix("x-amz-meta-") to values.first() }.toMap()
        objects[java.net.URLDecoder.decode(path, "UTF-8")] = StoredObject(bytes, metadata)
        val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
        exchange.responseHeaders.add("ETag", "\"$md5\"")
        exchange.sendResponseHeaders(200, -1)
    }

    /** aws-chunked: `<hex size>;chunk-signature=<sig>\r\n<bytes>\r\n` ... up to a chunk of size 0. */
    private fun decodeChunks(input: InputStream): ByteArray {
        val out = ByteArrayOutputStream()
        while (true) {
            val line = StringBuilder()
            while (!line.endsWith("\r\n")) line.append(input.read().takeIf { it >= 0 }?.toChar() ?: break)
            val size = line.toString().substringBefore(';').trim().toInt(16)
            if (size == 0) return out.toByteArray()
            out.write(input.readNBytes(size))
            input.readNBytes(2)
        }
    }
}
