/*
 * Downloads one attachment by token. It gets the file's metadata from the backend, streams the
 * file from the returned URL into the files directory, checks its SHA-256, and then publishes a
 * FileDataWithTextHighlight. Progress and the result go into the DocumentDownloader's per-token
 * maps. The whole body runs under retryWithBackoff, which logs each error.
 */
package app.form

import app.files2.FileData
import app.highlight.FileDataWithTextHighlight
import app.highlight.TextHighlightPage
import app.highlight.TextHighlightPagePosition
import com.google.common.hash.Hashing
import com.google.common.hash.HashingInputStream
import java.net.URL
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import kotlin.io.path.createDirectories
import kotlin.io.path.extension
import kotlin.io.path.nameWithoutExtension
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import logging.error
import logging.info
import retry.retryWithBackoff

class DownloadTokenAction(
    private val token: String,
    private val downloader: DocumentDownloader,
) {
    suspend fun run() = retryWithBackoff(onError = { Logger.error(it) }) {
        withContext(Dispatchers.IO) {
            Logger.info("Downloading attachment with token $token")
            val getAttachmentResponse = downloader.backendApi.getAttachment(downloader.token, token)
            val path = Paths.get(getAttachmentResponse.fileName)
            // Appending the token keeps file names distinct: report.pdf with token abc becomes
            // report-abc.pdf, and a name with no extension gets no trailing dot.
            val name = "${path.nameWithoutExtension}-${getAttachmentResponse.token}" +
                if (path.extension.isEmpty()) "" else ".${path.extension}"
            val relativePath = downloader.relativePathGenerator.resolveFile(name)
            val destination = downloader.pathsResolver.filesDirPath(relativePath)
            destination.parent.createDirectories()
            val url = URL(getAttachmentResponse.downloadUrl)
            val urlConn = url.openConnection()
            // This is -1 when the server sends no length, and it is passed to ProgressInputStream
            // unchanged.
            val fileSize = urlConn.contentLengthLong
            val stream = urlConn.getInputStream()
            // SHA-256 is computed while the file is being copied
            val hashingStream = HashingInputStream(Hashing.sha256(), stream)
            // Files.copy reads through the progress wrapper into the hashing stream, so the hash
            // covers exactly the bytes written. REPLACE_EXISTING lets a repeat run overwrite an
            // earlier file.
            stream.use { Files.copy(
                ProgressInputStream(fileSize, hashingStream) { progress ->
                    downloader.progressByToken[token] = progress.toFloat()
                },
                destination,
                StandardCopyOption.REPLACE_EXISTING,
            ) }
            Logger.info("Downloaded attachment with token $token to file $destination")
            val sha256 = hashingStream.hash().toString()
            // On a mismatch, check throws IllegalStateException. The file stays on disk and no
            // result is published.
            check(sha256 == getAttachmentResponse.sha256) { "Downloaded file sha256 ($sha256) doesn't match expected checksum ${getAttachmentResponse.sha256}" }
            val fileData = FileData(
                relativePath.toString(),
                FileData.RootDirectory.Files,
                sha256,
                downloader.ntpClock.now(),
            )
            // A missing highlight gives an empty page list. The min and max bounds of each
            // position become the x and y pairs.
            val pages = getAttachmentResponse.textHighlight?.pages.orEmpty().mapTo(ArrayList()) {
                TextHighlightPage(
                    it.page,
                    it.positions.mapTo(ArrayList()) {
                        TextHighlightPagePosition(
                            x = it.minX to it.maxX,
                            y = it.minY to it.maxY,
                        )
                    },
                )
            }
            // This is written last, so an entry here means the file was fully copied and verified.
            downloader.resultsByToken[token] = FileDataWithTextHighlight(fileData, pages)
        }
    }
}
