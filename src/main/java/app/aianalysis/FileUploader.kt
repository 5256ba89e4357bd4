/*
 * Uploads a local image for AI analysis and polls until the server stops reporting it as pending.
 * upload resolves the file and shrinks it to a temporary JPEG with compressImage. It then opens a
 * session listing the requested analysis types, sends the JPEG to the session's upload URL, and
 * re-requests the result while its status is PENDING. The caller learns the outcome only through
 * onFailure or onSuccess. The returned Job lets the caller cancel, and the temporary JPEG is
 * deleted however the job ends.
 */
package app.aianalysis

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.files2.FileData
import app.flows.item.ObbeVioAiMediaModel
import app.flows.item.ObbeVioAiMediaUploadModel
import app.storage2.PathResolver
import app.storage2.resolvePath
import app.video.source.VideoSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import network.models.AiMediaStatus
import app.net.result.HttpExchange
import app.net.result.getOrNull
import app.net.result.toNetworkThrowable
import java.io.File
import java.io.FileOutputStream
import kotlin.time.Duration.Companion.seconds

class FileUploader(
    private val pathsResolver: PathResolver,
    private val obbeVioDataSource: VideoSource,
) {
    /**
     * Re-encodes the image as JPEG into a temp file beside the input, lowering quality by 5 and
     * scale by 0.05 each pass until the file is at most 3.5 MiB (3,670,016 bytes). Starting from
     * quality 100 and scale 1.0, the 11th pass runs at quality 50 and scale 0.5. The same temp
     * file is overwritten on every pass, and the caller must delete it.
     */
    private fun compressImage(input: File): File {
        val maxFileSize = (3.5 * 1024 * 1024).toLong()
        val bitmap = BitmapFactory.decodeFile(input.absolutePath)
        var quality = 100
        var scale = 1.0
        val compressedFile = File.createTempFile("compressed_", ".jpg", input.parentFile)

        do {
            val scaledWidth = (bitmap.width * scale).toInt()
            val scaledHeight = (bitmap.height * scale).toInt()
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)

            FileOutputStream(compressedFile).use { out ->
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            }

            // The size is checked after writing, so the pass at quality 50 is kept even if it is
            // still over the limit.
            if (compressedFile.length() <= maxFileSize || quality <= 50) {
                break
            }

            quality -= 5
            scale -= 0.05
        } while (scale > 0.1)

        return compressedFile
    }

    fun upload(
        scope: CoroutineScope,
        obbeVioId: String,
        formId: String,
        fileData: FileData,
        rebroadcasting: Boolean,
        deepfake: Boolean,
        imageAnalysis: Boolean,
        groupId: String,
        onFailure: (Throwable) -> Unit,
        onSuccess: suspend (ObbeVioAiMediaModel) -> Unit,
    ): Job = scope.launch(Dispatchers.IO) {
        var compressed: File? = null
        try {
            val path = pathsResolver.resolvePath(fileData).toFile()
            compressed = compressImage(path)
            val types = buildList {
                if (rebroadcasting) {
                    add("rebroadcasting")
                }
                if (deepfake) {
                    add("deepfake")
                }
                if (imageAnalysis) {
                    add("imageAnalysis")
                }
            }
            // The session key joins group and form ids with a dot, so group g1 and form f2 give
            // g1.f2. The name sent is the temp JPEG's name, not the source file's.
            val response = obbeVioDataSource.createSession(
                obbeVioId,
                compressed.name,
                "$groupId.$formId",
                types.toMutableList(),
            )

            // Error replies become a throwable and are reported. Returning ends the job, and
            // finally still removes the temp JPEG.
            if (response is HttpExchange.MessageExchange) {
                onFailure(response.toNetworkThrowable())
                return@launch
            }

            // Any reply that is not a MessageExchange is cast as a DataExchange holding session
            // data; a wrong type throws ClassCastException, which the catch below reports.
            val upload = response as HttpExchange.DataExchange
            val sessionData = upload.data as ObbeVioAiMediaUploadModel
            val uploadResponse = obbeVioDataSource.uploadFile(sessionData.uploadUrl, compressed)

            if (uploadResponse is HttpExchange.MessageExchange) {
                onFailure(uploadResponse.toNetworkThrowable())
                return@launch
            }

            val id = sessionData.fileToken
            val maxAttempts = 20
            var attempts = 0
            val duration = 1.seconds
            // The first status request is made before the loop, so at most 21 requests are sent:
            // the first one plus one for each pending pass.
            var currentSaveResponse = obbeVioDataSource.renameVideo(obbeVioId, id)

            // Every response is followed by a delay before its status is checked
            while (true) {
                // attempts is compared before it is incremented, so passes 1 to 20 run and the
                // 21st throws; with 1 s delays that is about 20 s of waiting.
                if (attempts++ == maxAttempts) {
                    throw Exception("AI Analysis max attempts reached")
                }

                delay(duration)

                // If getOrNull yields no ObbeVioAiMediaModel, the status is null and polling also
                // ends; the MessageExchange check below reports error replies, and a data reply
                // with any status other than PENDING goes to onSuccess.
                if ((currentSaveResponse.getOrNull() as? ObbeVioAiMediaModel)?.status != AiMediaStatus.PENDING) {
                    break
                }

                currentSaveResponse = obbeVioDataSource.renameVideo(obbeVioId, id)
            }

            if (currentSaveResponse is HttpExchange.MessageExchange) {
                onFailure(currentSaveResponse.toNetworkThrowable())
                return@launch
            }

            val result = currentSaveResponse as HttpExchange.DataExchange
            onSuccess(result.data as ObbeVioAiMediaModel)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            onFailure(e)
        } finally {
            compressed?.delete()
        }
    }
}
