package com.zendaren.android

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.webkit.WebView
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import java.io.FileOutputStream

/**
 * Stands in for WebView's page rendering and printing, which Robolectric doesn't do (it loads no
 * page and lays nothing out): a loaded page finishes at once, and its print adapter writes the
 * page's text on A4 pages through pdfbox-android, a new page at each "force-break" page break. What
 * PdfPrinter does with the adapter, and what the report pipeline does with the PDF, runs as it is.
 */
@Implements(WebView::class)
class ReportPrintShadow : ShadowWebView() {
    @RealObject
    private lateinit var view: WebView

    @Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        lastHtml = data.orEmpty()
        webViewClient?.onPageFinished(view, baseUrl.orEmpty())
    }

    @Implementation
    fun createPrintDocumentAdapter(documentName: String): PrintDocumentAdapter {
        val html = lastHtml
        return object : PrintDocumentAdapter() {
            override fun onLayout(
                oldAttributes: PrintAttributes?, newAttributes: PrintAttributes, cancellationSignal: CancellationSignal,
                callback: LayoutResultCallback, extras: Bundle?,
            ) = callback.onLayoutFinished(PrintDocumentInfo.Builder(documentName).build(), true)

            override fun onWrite(
                pages: Array<out PageRange>, destination: ParcelFileDescriptor, cancellationSignal: CancellationSignal,
                callback: WriteResultCallback,
            ) {
                PDDocument().use { document ->
                    val font = PDType0Font.load(document, view.context.assets.open("fonts/WorkSans-Regular.ttf"))
                    html.split("force-break").forEach { part ->
                        val page = PDPage(PDRectangle.A4).also(document::addPage)
                        PDPageContentStream(document, page).use { stream ->
                            stream.beginText()
                            stream.setFont(font, 10f)
                            stream.newLineAtOffset(40f, 800f)
                            textOf(part).forEach { line ->
                                stream.showText(line)
                                stream.newLineAtOffset(0f, -14f)
                            }
                            stream.endText()
                        }
                    }
                    document.save(FileOutputStream(destination.fileDescriptor))
                }
                callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
            }
        }
    }

    companion object {
        /** The HTML that the last WebView loaded. */
        @JvmStatic
        var lastHtml: String = ""

        /** The text lines of an HTML fragment: its tags dropped, one line a block. */
        fun textOf(html: String): List<String> = html.substringAfter("<body>", html)
            .replace(Regex("<(/p|/h[1-6]|br ?/?|/div|/tr|/li)>"), "\n")
            .replace(Regex("<[^>]*>"), "")
            .replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
            .lines().map { it.trim() }.filter { it.isNotEmpty() }
    }
}
