package app.report4

import app.report4.ReportSections.Companion.htmlBlock
import app.report4.ReportSections.Companion.image
import app.report4.ReportSections.Companion.imageWithoutClasses
import com.vladsch.flexmark.html.HtmlWriter
import com.vladsch.flexmark.html.renderer.NodeRendererContext
import com.vladsch.flexmark.util.data.DataHolder
import com.vladsch.flexmark.util.data.DataKey
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

// The sections' helpers call ReportSections' writer steps in the form owner.step(html, ...): these
// take that form onto the steps ReportSections defines on its writer.

/** The options that hold the report's labels, read by the label keys. */
val NodeRendererContext.localeContext: DataHolder get() = options

fun ReportSections.sectionWrap(html: HtmlWriter, withHeader: Boolean, block: (HtmlWriter) -> Unit) =
    with(this) { html.sectionWrap(withHeader) { block(this) } }

fun ReportSections.optionalSection(html: HtmlWriter, header: ((HtmlWriter) -> Unit)?, block: (HtmlWriter) -> Unit) =
    with(this) { html.optionalSection(header?.let { h -> { h(this) } }) { block(this) } }

fun ReportSections.sha256Section(html: HtmlWriter, jsonElement: JsonElement) = with(this) { html.sha256Section(jsonElement) }

fun ReportSections.appendJsonAttribute(
    html: HtmlWriter,
    dataKey: DataKey<String>,
    jsonPath: String,
    jsonElement: JsonElement,
    transform: ((JsonPrimitive) -> String)?
) = with(this) { html.appendJsonAttribute(dataKey, jsonPath, jsonElement, transform) }

fun ReportSections.authenticitySection(html: HtmlWriter, required: Boolean, resultText: String, errorText: String) =
    with(this) { html.authenticitySection(required, resultText, errorText) }

fun ReportSections.scoreCheckSection(html: HtmlWriter, isFailed: Boolean, value: Int) = with(this) { html.appendScoreCheck(isFailed, value) }

fun ReportSections.checkSection(html: HtmlWriter, isFailed: Boolean, counter: Int) = with(this) { html.checkSection(isFailed, counter) }

fun ReportSections.htmlBlock(html: HtmlWriter, tagName: String, classes: Array<String>, block: (HtmlWriter) -> Unit) =
    html.htmlBlock(tagName, *classes) { block(this) }

fun ReportSections.Companion.appendDimensions(owner: ReportSections, html: HtmlWriter, jsonElement: JsonElement, label: String) =
    with(owner) { html.appendDimensions(jsonElement, label) }

fun ReportSections.Companion.imageWithoutClasses(owner: ReportSections, html: HtmlWriter, src: String) = html.imageWithoutClasses(src)

fun HtmlWriter.image(src: String, classes: Array<String>) = image(src, *classes)

fun HtmlWriter.element(tagName: String, classes: Array<String>, block: (HtmlWriter) -> Unit) = htmlBlock(tagName, *classes) { block(this) }

fun ReportSections.imageWithoutClasses(html: HtmlWriter, src: String) = html.imageWithoutClasses(src)

fun ReportSections.sectionTitle(html: HtmlWriter, title: String?) = with(this) { html.sectionTitle(title) }

fun ReportSections.tableRow(html: HtmlWriter, label: String, value: (HtmlWriter) -> Unit) = with(this) { html.tableRow(label) { value(this) } }

fun ReportSections.appendDimensions(html: HtmlWriter, jsonElement: JsonElement, label: String) = with(this) { html.appendDimensions(jsonElement, label) }

fun ReportSections.Companion.htmlBlock(html: HtmlWriter, tagName: String, classes: Array<String>, body: (HtmlWriter) -> Unit) =
    html.htmlBlock(tagName, *classes) { body(this) }

fun ReportSections.Companion.previewBlock(html: HtmlWriter, block: HtmlWriter.() -> Unit) = with(ReportSections) { html.previewBlock(block) }

fun ReportSections.Companion.addClasses(html: HtmlWriter, classes: Array<String>) = with(ReportSections) { html.addClasses(*classes) }

/** The label options, as the context's locale: the label keys read them. */
val NodeRendererContext.locale: DataHolder get() = options

val HtmlWriter.localeContext: NodeRendererContext get() = context

fun parseBooleanOr(value: String?, default: Boolean): Boolean = value.parseBooleanOr(default)

fun parseZonedDateTime(value: String?) = value.parseZonedDateTime()

/** A video's previews and details, [content] written among the details (VideoPreviewRenderer). */
fun ReportSections.renderVideo(name: String?, media: JsonObject, live: Boolean, preview: Boolean, content: HtmlWriter.() -> Unit) =
    addVideoPreviews(name, media, live, preview, attachmentContent = { it.content() })
