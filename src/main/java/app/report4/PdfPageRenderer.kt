/*
 * Rasterizes selected pages of a PDF into JPEG files and returns their paths. render intersects
 * the renderer's page range with the range from pageSelector. It draws each page into a white
 * bitmap scaled from the page size and writes it under a name hashed from pageCacheKey and the
 * page index. It returns one entry per page, with null where that page failed. The renderer is
 * closed when render finishes, and a null renderer yields an empty list.
 */
package app.report4

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import com.google.common.hash.Hashing
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.Path
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PdfPageRenderer(val pdfRenderer: PdfRenderer?,
                      private val pageSelector: IntRange.() -> IntRange,
                      private val pageCacheKey: String,
                      private val pathStore: PdfPageRenderer2,
                      private val filePrefix: String) {

    suspend fun render(): List<Path?> {
        return pdfRenderer?.use { renderer ->
            val allPages = 0 until renderer.pageCount
            (allPages intersect allPages.pageSelector()).map {
                try {
                    // The same pageCacheKey and page index always hash to the same file name, so
                    // rendering again overwrites the earlier JPEG.
                    renderer.openPage(it).use { page ->
                        val cacheKey = Hashing.sha256().newHasher().putString("$pageCacheKey:$it", Charsets.UTF_8).hash()

                        val scale = 1.33f
                        // A 595 by 842 page becomes 791 by 1120 pixels, which is about 3.5 MB as
                        // ARGB_8888.
                        val a4WidthPx = (page.width * scale).roundToInt()
                        val a4HeightPx = (page.height * scale).roundToInt()

                        // Create a white background bitmap scaled from the page size
                        val a4Bitmap = Bitmap.createBitmap(a4WidthPx, a4HeightPx, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(a4Bitmap)
                        canvas.drawColor(Color.WHITE)
                        canvas.drawBitmap(a4Bitmap, 0f, 0f, null)

                        // Render PDF page
                        page.render(a4Bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)

                        val file = pathStore.host.resolveFile("$filePrefix$cacheKey.jpg")
                        val filePath = pathStore.pathResolver.cacheDirPath(file)
                        Files.createDirectories(filePath.parent)

                        // Save bitmap to file
                        withContext(Dispatchers.IO) {
                            // The quality is 90, and only this write moves to the IO dispatcher;
                            // rendering stays on the caller's context.
                            FileOutputStream(filePath.toFile()).use { a4Bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                        }

                        // The returned path is the one from host.resolveFile, not the
                        // cache-directory path written above.
                        file
                    }
                } catch (e: Exception) {
                    // The failure is printed and that page maps to null, so the list stays aligned
                    // with the selected pages.
                    e.printStackTrace()
                    null
                }
            }
        } ?: emptyList()
    }
}
