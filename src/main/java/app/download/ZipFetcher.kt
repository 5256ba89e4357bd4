/*
 * Downloads a ZIP archive over HttpURLConnection and unpacks each non-directory entry into memory.
 * It returns a map from entry name to that entry's bytes. The zip stream and the connection are
 * released in finally blocks, so both are freed even when reading throws.
 */
package app.download

import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class ZipFetcher(private val url: String) {

  suspend fun fetch(): Map<String, ByteArray> {
    val zipUrl = URL(url)
    val urlConnection: HttpURLConnection = zipUrl.openConnection() as HttpURLConnection
    urlConnection.connect()
    try {

    // Any status other than 200, including other 2xx codes, throws with the server's message.
    if (urlConnection.responseCode != HttpURLConnection.HTTP_OK) {
      throw Exception("Failed to connect: ${urlConnection.responseMessage}")
    }

    val zipInputStream = ZipInputStream(urlConnection.getInputStream())
    val resultMap: MutableMap<String, ByteArray> = mutableMapOf<String, ByteArray>()

    try {
    var zipEntry: ZipEntry? = zipInputStream.getNextEntry()
    while (zipEntry != null) {
      if (!zipEntry.isDirectory()) {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var bytesRead: Int
        while ((zipInputStream.read(buffer).also { bytesRead = it }) != -1) {
          byteArrayOutputStream.write(buffer, 0, bytesRead)
        }
        // If a later entry has the same name, it replaces the earlier one in the map.
        resultMap.put(zipEntry.getName(), byteArrayOutputStream.toByteArray())
        byteArrayOutputStream.close()
      }
      zipInputStream.closeEntry()
      zipEntry = zipInputStream.getNextEntry()
    }
    } finally {
      zipInputStream.close()
    }

    return resultMap
    } finally {
      urlConnection.disconnect()
    }
  }
}
