package app.report3

import android.content.Context
import android.graphics.BitmapFactory
import app.network5.ChatService
import app.print.PdfPrinter
import app.report4.Geocoder
import app.storage2.PathResolver
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import java.io.File
import java.nio.file.Path
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonObject
import render.RenderResult

/**
 * Implements ReportRenderer. renderReport hands the layout to ReportGenerator together with this
 * builder. The other methods stamp pages, re-split appended PDFs, retry suspending work and name
 * cached files.
 */
class ReportBuilder(
    val context: Context,
    val settings: ChatService,
    val fileSystem: PathResolver,
) : ReportRenderer {
    /**
     * PDFBox needs this resource setup before the fonts and images in buildPages are loaded. The
     * isReady check skips it when another builder has already done it.
     */
    init {
        if (!PDFBoxResourceLoader.isReady())
            PDFBoxResourceLoader.init(context.applicationContext)
    }
    val fileProviderAuthority = "com.example.app" + ".fileprovider"
    val fileLockProvider = Geocoder(context)
    val pdfPrinter = PdfPrinter(
        context = context,
        storage = fileSystem,
        localFilesDomain = fileProviderAuthority,
    )

    /**
     * layout must be non-null, because the !! throws NullPointerException on null. The result is
     * converted with toString, so the returned value is never null despite the declared String?.
     */
    override suspend fun renderReport(
        layout: JsonObject?,
        deviceInfo: String,
        locale: Locale,
        eventDate: String?,
        imageResolver: String,
        reportCacheDir: Path,
    ): String? {
        // generate receives this scope, so any children it launches finish before renderReport
        // returns, and a failure in one cancels the others.
        val generateResult = coroutineScope {
            ReportGenerator(
                layout!!,
                this@ReportBuilder,
                deviceInfo,
                locale,
                imageResolver,
                eventDate,
                reportCacheDir,
            ).generate(this)
        }
        return generateResult.toString()
    }

    suspend fun buildPages(
        originalPdfDocument: PDDocument,
        reportData: RenderResult,
        colorHex: String,
        opacityText: String?,
        logoImagePath: File?,
        placementKey: (Int, Int) -> String,
    ) {
        // Reading the bundled font asset is blocking I/O, so it runs on the IO dispatcher.
        val font = withContext(Dispatchers.IO) {
            PDType0Font.load(originalPdfDocument, context.assets.open("fonts/WorkSans-Regular.ttf"))
        }
        // A supplied logo file is embedded according to its file extension. Otherwise the bundled
        // header logo is decoded to a bitmap and embedded losslessly.
        val bg = if (logoImagePath != null) {
            PDImageXObject.createFromFileByExtension(logoImagePath, originalPdfDocument)
        } else {
            LosslessFactory.createFromImage(
                originalPdfDocument,
                context.assets.open("report_header_logo.png").use { BitmapFactory.decodeStream(it) },
            )
        }
        // Pages of the report itself, without the placeholders of the appended PDFs
        val pagesWithoutLabels =
            originalPdfDocument.pages.count - reportData.appendPdfGroups.sumOf { it.paths.size }
        // Stamp the text labels and the logo on each page
        originalPdfDocument.pages.forEachIndexed { pageToPrint, page ->
            withContext(Dispatchers.IO) {
                // count is the report's own page count. For example, 10 pages with appended groups
                // of 2 and 1 paths give count 7, while indexes still run 0 to 9. Invoking the
                // drawer with this passes the IO coroutine scope.
                TextLabelDrawer(
                    page = page,
                    index = pageToPrint,
                    count = pagesWithoutLabels,
                    font = font,
                    formatter = placementKey,
                    fontSize = 7f,
                    pageHeight = 48f,
                    margin = 40f,
                    imageName = colorHex,
                    document = originalPdfDocument,
                    image = bg,
                    maxWidth = 93f,
                    maxHeight = 32f,
                    padding = 16f,
                    label = opacityText,
                )(this)
            }
        }
    }

    fun writeSplitFiles(
        processedDocument: PDDocument,
        reportData: RenderResult,
    ) {
        val gotohtml = reportData.appendPdfGroups.map {
            it.paths
        }

        // Flattening keeps group order and then path order, which must match the order of the
        // placeholder pages at the end of the document.
        val finalFooter = gotohtml.flatten()
        val pageCount = processedDocument.numberOfPages
        // Detach the trailing placeholder pages, one per appended PDF
        val placeholderPages = buildList {
            // Example: with 10 pages and 3 paths the loop covers 7, 8 and 9. The computed index is
            // 7 each time, so the last three pages are removed in their original order.
            for (pageToCopy in pageCount - finalFooter.size until pageCount) {
                // Earlier removals shift the remaining pages forward
                val pageIndex = pageToCopy - size
                add(processedDocument.getPage(pageIndex))
                processedDocument.removePage(pageIndex)
            }
        }
        // Put each placeholder page back, followed by the content of its PDF
        placeholderPages.mapIndexedNotNull { index, page ->
            finalFooter.getOrNull(index)?.let { Pair(page, it) }
        }.toMap().forEach { (page, path) ->
            val merger = PDFMergerUtility()
            // Each placeholder is re-added at the end, and its PDF's pages are appended right
            // after it. The source file is closed once appending finishes.
            processedDocument.addPage(page)
            PDDocument.load(fileSystem.filesDirPath(path).toFile()).use { source ->
                merger.appendDocument(processedDocument, source)
            }
        }
    }

    /**
     * The first maxAttempts-1 attempts have their errors caught and reported to onError. The last
     * attempt runs outside the try, so its error reaches the caller. With initial 1000, factor 2,
     * max 5000 and 4 attempts, the timeouts are 1000, 2000, 4000 and then 5000 instead of 8000.
     * With 1 attempt the loop is skipped.
     */
    suspend fun <T> retryWithBackoff(
        maxAttempts: Int,
        initialTimeoutMillis: Long,
        maxTimeoutMillis: Long,
        factor: Double,
        onError: (Throwable) -> Unit,
        block: suspend (Int) -> T,
    ): T {
        var timeout = initialTimeoutMillis
        repeat(maxAttempts - 1) { attempt ->
            try {
                return withTimeout(timeout) {
                    block(attempt) // pass attempt index
                }
            } catch (e: Throwable) {
                // If the caller was cancelled, this rethrows, so cancellation is not retried. A
                // timeout from withTimeout leaves the caller active, so that attempt is retried.
                currentCoroutineContext().ensureActive()
                onError(e)
                timeout = (timeout * factor).toLong().coerceAtMost(maxTimeoutMillis)
            }
        }
        return withTimeout(timeout) {
            block(maxAttempts - 1)
        }
    }

    /**
     * For example, a UUID u gives the key "report_u.pdf".
     */
    override fun cacheKeyOf(uuid: UUID): String {
        return "report_$uuid.pdf"
    }
}
