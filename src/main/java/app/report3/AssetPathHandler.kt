/*
 * Serves files for a local request router by resolving the relative path first under the files
 * directory, then under the cache directory, and answering 404 with an empty body when neither
 * exists. Images whose file name does not start with "uncompressed" are downsampled, turned
 * upright by their EXIF orientation and re-encoded before serving. Any other file is streamed
 * straight from disk.
 */
package app.report3

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.webkit.WebResourceResponse
import app.storage2.PathResolver
import androidx.exifinterface.media.ExifInterface
import logging.Logger2
import logging.error
import routing.LocalRequestRouter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URLConnection
import java.nio.file.Files
import java.nio.file.Paths
import kotlin.io.path.inputStream
import kotlin.math.min

class AssetPathHandler(private val pathsResolver: PathResolver) : LocalRequestRouter.ResponseHandler {

    /**
     * Bitmap.createBitmap applies the matrix with filtering and returns a new bitmap, so a 90 or
     * 270 degree turn swaps the result's width and height.
     */
    private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    override fun handle(path: String): WebResourceResponse {
        // The type is guessed from the extension alone and may be null, which skips the image
        // branch and leaves the response type unset.
        val mimeType = URLConnection.guessContentTypeFromName(path)

        // When the same relative path exists in both directories, the files directory copy wins.
        val toCheck = Paths.get(path).let { pathsResolver.filesDirPath(it).takeIf(Files::exists) }
            ?: Paths.get(path).let { pathsResolver.cacheDirPath(it).takeIf(Files::exists) }
            ?: return WebResourceResponse(
                mimeType,
                null,
                404,
                "Not found",
                emptyMap(),
                ByteArrayInputStream(ByteArray(0)),
            ).also {
                Logger2.error("Resource not found, relative path: $path")
            }

        val inputStream = if (mimeType?.startsWith("image") == true && !toCheck.fileName?.toString().orEmpty().startsWith("uncompressed")) {
            val bitmapOptions = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }

            toCheck.inputStream().use {
                BitmapFactory.decodeStream(it, null, bitmapOptions)
            }

            // First pass read only the bounds. The sample size is the smaller whole ratio to 1024,
            // so 4032x3024 gives min(3, 2) = 2. An image under 1024 on either side gives 0, which
            // BitmapFactory treats as no downsampling.
            bitmapOptions.inSampleSize = min(bitmapOptions.outWidth / 1024, bitmapOptions.outHeight / 1024)
            bitmapOptions.inJustDecodeBounds = false

            // Reopened because the bounds pass consumed the first stream.
            val decodedBitmap = toCheck.inputStream().use {
                BitmapFactory.decodeStream(it, null, bitmapOptions)!!
            }

            // EXIF orientation: 6 = 90°, 3 = 180°, 8 = 270°
            val orientation = ExifInterface(toCheck.toFile()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
            // Only orientations 6, 3 and 8 rotate the image. The default 0 and any other value
            // leave the decoded bitmap as it is.
            val outputBitmap = when (orientation) {
                6 -> rotateBitmap(decodedBitmap, 90f)

                3 -> rotateBitmap(decodedBitmap, 180f)

                8 -> rotateBitmap(decodedBitmap, 270f)

                else -> decodedBitmap
            }

            // Transparency is checked on the decoded bitmap. Images with alpha go out as lossless
            // PNG, which keeps the transparency, and all others as JPEG at quality 75.
            ByteArrayOutputStream().let { byteStream ->
                if (decodedBitmap.hasAlpha()) {
                    outputBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream)
                } else {
                    outputBitmap.compress(Bitmap.CompressFormat.JPEG, 75, byteStream)
                }

                ByteArrayInputStream(byteStream.toByteArray())
            }
        } else {
            toCheck.inputStream()
        }

        // This three-argument form answers with the default 200 status.
        return WebResourceResponse(
            mimeType,
            null,
            inputStream,
        )
    }
}
