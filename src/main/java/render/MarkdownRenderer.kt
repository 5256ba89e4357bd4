package render

import android.content.Context
import app.network5.ChatService
import app.report4.FileVideoFrameCapturer
import app.report4.Geocoder
import app.report4.JsonNodeProvider
import app.report4.PdfPageRenderer2
import app.report4.PreviewModule
import app.report4.StaticMapFetcher
import app.report4.WaveformExtractor
import com.vladsch.flexmark.html.HtmlRenderer
import com.vladsch.flexmark.parser.Parser
import com.vladsch.flexmark.util.data.DataHolder
import com.vladsch.flexmark.util.data.DataKey
import com.vladsch.flexmark.util.data.MutableDataHolder
import com.vladsch.flexmark.util.data.MutableDataSet
import extensions.MarkerInserterExtension
import kotlinx.html.HTML
import kotlinx.html.body
import kotlinx.html.head
import kotlinx.html.meta
import kotlinx.html.unsafe

/**
 * Renders a report template (ReportGenerator): the template syntax and the report's own nodes, with
 * the services that make the previews of its acquisitions, and the page that holds the HTML.
 */
internal class MarkdownRenderer(
    val context: Context,
    val fileProviderAuthority: String,
    val staticMapFetcher: StaticMapFetcher,
    val waveformExtractor: WaveformExtractor,
    val videoExtractor: FileVideoFrameCapturer,
    val pdfPageRenderer: PdfPageRenderer2,
    val settings: ChatService,
    val cachedFileLockProvider: Geocoder,
) : HtmlRenderer.HtmlRendererExtension {
    /** The parser and renderer extensions that every report's options start from. */
    val baseOptions: DataHolder = MutableDataSet()
        .set(Parser.EXTENSIONS, listOf(ReportMarkdownExtension(), MarkerInserterExtension(), this))
        .toImmutable()

    /** Labels of the renderer's own nodes by key, beside ReportGenerator's table. */
    val additionalLocalizationKeys: Map<DataKey<String>, Int> = emptyMap()

    override fun rendererOptions(options: MutableDataHolder) {}

    override fun extend(htmlRendererBuilder: HtmlRenderer.Builder, rendererType: String) {
        // "===" page breaks
        htmlRendererBuilder.nodeRendererFactory(JsonNodeProvider.JsonNodeProviderFactory())
        // $[section attributes](JMESPath) blocks, each rendered by its section
        htmlRendererBuilder.nodeRendererFactory(PreviewModule.Factory())
    }

    /** The full page of a rendered report. */
    fun writeReport(html: HTML, result: RenderResult) {
        html.head { meta(charset = "utf-8") }
        html.body { unsafe { +result.html } }
    }
}
