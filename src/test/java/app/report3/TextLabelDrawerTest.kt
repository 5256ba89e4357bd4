/*
 * Builds a three-page A4 PDF in memory and runs TextLabelDrawer on each page with a total of 2, so
 * the third page plays the placeholder page of an appended PDF. It then saves the PDF, reloads it
 * and extracts the text page by page. Only pages within the total may carry the "Page n of 2"
 * label, while the header text and the signature label must appear on every page.
 */
package app.report3

import android.graphics.BitmapFactory
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory
import com.tom_roush.pdfbox.text.PDFTextStripper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class TextLabelDrawerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun labelsReportPagesButNotTheAppendedPlaceholder() = runBlocking {
        // PDFBox on Android needs its resource loader initialised with a context before documents
        // and fonts are used.
        PDFBoxResourceLoader.init(context)
        val bytes = PDDocument().use { document ->
            repeat(3) { document.addPage(PDPage(PDRectangle.A4)) }
            // The font and the logo are loaded into this document, so they have to be created
            // inside the use block, before drawing.
            val font = PDType0Font.load(document, context.assets.open("fonts/WorkSans-Regular.ttf"))
            val logo = LosslessFactory.createFromImage(
                document, BitmapFactory.decodeStream(context.assets.open("report_header_logo.png"))
            )
            // Two report pages and one placeholder page of an appended PDF
            document.pages.forEachIndexed { index, page ->
                TextLabelDrawer(
                    { page, total -> "Page $page of $total" }, index, 2, page, font, 7f, 48f, 40f,
                    "Report", document, logo, 93f, 32f, 16f, "Signature",
                ).invoke(this)
            }
            // The document is saved inside use, while it is still open; its bytes are the only
            // thing that leaves the block.
            ByteArrayOutputStream().also { document.save(it) }.toByteArray()
        }
        PDDocument.load(bytes).use { document ->
            val text = (1..3).map { page ->
                PDFTextStripper().apply { startPage = page; endPage = page }.getText(document)
            }
            // The page number is the zero-based index plus one, so the third page (index 2) is
            // expected to have no label.
            assertEquals(listOf(true, true, false), text.indices.map { text[it].contains("Page ${it + 1} of 2") })
            assertFalse(text[2].contains("Page 3"))
            // Every page, the placeholder included, must still have the "Report" header text and
            // the "Signature" label.
            assertEquals(true, text.all { it.contains("Report") && it.contains("Signature") })
        }
    }
}
