/*
 * Adapters that let report sections call ReportSections' writer steps as plain functions that take
 * the writer as an argument; those steps are extensions on HtmlWriter declared inside
 * ReportSections or its companion. Most wrappers enter the owner's scope with with(this) or
 * with(owner). They turn a (HtmlWriter) -> Unit block into the receiver lambda the step expects by
 * calling block(this). A few write HTML themselves: the nullable section title, the cover's date
 * and the signatory list. The rest rename the renderer's options, forward strings to parsing
 * helpers, or build a lambda object and run it at once on a section's htmlWriter.
 */
package app.report4

import app.report4.ReportSections.Companion.htmlBlock
import app.report4.ReportSections.Companion.image
import app.report4.ReportSections.Companion.imageWithoutClasses
import com.vladsch.flexmark.html.HtmlWriter
import com.vladsch.flexmark.html.renderer.NodeRendererContext
import com.vladsch.flexmark.util.data.DataHolder
import com.vladsch.flexmark.util.data.DataKey
import app.report4.ReportSections.Companion.previewBlock
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.nio.file.Path
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.ZonedDateTime
import io.zendaren.report.template.jmes.KotlinxSerializationRuntime
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.contentOrNull
import markdown.attributes.AttributeSource

// The sections' helpers call ReportSections' writer steps in the form owner.step(html, ...): these
// take that form onto the steps ReportSections defines on its writer.

/** The options that hold the report's labels, read by the label keys. */
val NodeRendererContext.localeContext: DataHolder get() = options

/**
 * with(this) is needed because sectionWrap is a member extension of ReportSections: outside that
 * scope HtmlWriter has no such function.
 */
fun ReportSections.sectionWrap(htmlWriter: HtmlWriter, indent: Boolean, block: (HtmlWriter) -> Unit) =
    with(this) { htmlWriter.sectionWrap(indent) { block(this) } }

/**
 * A null header stays null, so optionalSection receives no header at all rather than an empty one.
 * A non-null header is wrapped so that it runs with the writer as its argument.
 */
fun ReportSections.optionalSection(html: HtmlWriter, header: ((HtmlWriter) -> Unit)?, block: (HtmlWriter) -> Unit) =
    with(this) { html.optionalSection(header?.let { h -> { h(this) } }) { block(this) } }

/**
 * Forwards the JSON element unchanged to the writer's fingerprint step inside the ReportSections
 * scope.
 */
fun ReportSections.sha256Section(html: HtmlWriter, jsonElement: JsonElement) = with(this) { html.sha256Section(jsonElement) }

/**
 * The optional transform turns the primitive found at jsonPath into the attribute's text. Passing
 * null leaves that choice to the ReportSections step.
 */
fun ReportSections.appendJsonAttribute(
    html: HtmlWriter,
    dataKey: DataKey<String>,
    jsonPath: String,
    jsonElement: JsonElement,
    transform: ((JsonPrimitive) -> String)?
) = with(this) { html.appendJsonAttribute(dataKey, jsonPath, jsonElement, transform) }

fun ReportSections.authenticitySection(table: HtmlWriter, isLive: Boolean, title: String, details: String) =
    with(this) { table.authenticitySection(isLive, title, details) }

/**
 * Exposes the member step appendScoreCheck under the section-facing name scoreCheckSection.
 */
fun ReportSections.scoreCheckSection(html: HtmlWriter, isFailed: Boolean, value: Int) = with(this) { html.appendScoreCheck(isFailed, value) }

fun ReportSections.checkSection(html: HtmlWriter, isFailed: Boolean, counter: Int) = with(this) { html.checkSection(isFailed, counter) }

/**
 * The classes array is spread into the vararg htmlBlock imported from the companion. The block
 * then runs with the writer as its argument.
 */
fun ReportSections.htmlBlock(html: HtmlWriter, tagName: String, classes: Array<String>, block: (HtmlWriter) -> Unit) =
    html.htmlBlock(tagName, *classes) { block(this) }

/**
 * This companion form has no instance of its own, so the caller passes the owner whose scope
 * supplies appendDimensions.
 */
fun ReportSections.Companion.appendDimensions(owner: ReportSections, html: HtmlWriter, jsonElement: JsonElement, label: String) =
    with(owner) { html.appendDimensions(jsonElement, label) }

fun ReportSections.Companion.imageWithoutClasses(owner: ReportSections, html: HtmlWriter, src: String) = html.imageWithoutClasses(src)

/**
 * Spreads the array into the vararg image overload. The call resolves to that overload because its
 * second parameter is vararg, not Array.
 */
fun HtmlWriter.image(src: String, classes: Array<String>) = image(src, *classes)

/**
 * Writes a tag with the given classes around block; an empty array gives a tag without classes.
 */
fun HtmlWriter.element(tagName: String, classes: Array<String>, block: (HtmlWriter) -> Unit) = htmlBlock(tagName, *classes) { block(this) }

fun ReportSections.imageWithoutClasses(html: HtmlWriter, src: String) = html.imageWithoutClasses(src)

fun ReportSections.sectionTitle(html: HtmlWriter, title: String?) = with(this) { html.sectionTitle(title) }

/**
 * The value lambda writes the row's value cell with the writer as its argument.
 */
fun ReportSections.tableRow(html: HtmlWriter, label: String, value: (HtmlWriter) -> Unit) = with(this) { html.tableRow(label) { value(this) } }

fun ReportSections.appendDimensions(html: HtmlWriter, jsonElement: JsonElement, label: String) = with(this) { html.appendDimensions(jsonElement, label) }

fun ReportSections.Companion.htmlBlock(html: HtmlWriter, tagName: String, classes: Array<String>, body: (HtmlWriter) -> Unit) =
    html.htmlBlock(tagName, *classes) { body(this) }

/**
 * Runs the companion's previewBlock with block as the frame's receiver lambda.
 */
fun ReportSections.Companion.previewBlock(html: HtmlWriter, block: HtmlWriter.() -> Unit) = with(ReportSections) { html.previewBlock(block) }

fun ReportSections.Companion.addClasses(html: HtmlWriter, classes: Array<String>) = with(ReportSections) { html.addClasses(*classes) }

/** The label options, as the context's locale: the label keys read them. */
val NodeRendererContext.locale: DataHolder get() = options

/**
 * The renderer context the writer was created with; the label keys read their options through it.
 */
val HtmlWriter.localeContext: NodeRendererContext get() = context

/**
 * Delegates to the String? extension of the same name, which receives the same default.
 */
fun parseBooleanOr(value: String?, default: Boolean): Boolean = value.parseBooleanOr(default)

fun parseZonedDateTime(value: String?) = value.parseZonedDateTime()

/** A video's previews and details, [content] written among the details (VideoPreviewRenderer). */
fun ReportSections.renderVideo(name: String?, media: JsonObject, live: Boolean, preview: Boolean, content: HtmlWriter.() -> Unit) =
    addVideoPreviews(name, media, live, preview, attachmentContent = { it.content() })

/** The report's options, where the sections read the services that make their previews. */
val NodeRendererContext.settings: DataHolder get() = options

fun ReportSections.optionalSection(owner: ReportSections, html: HtmlWriter, header: (HtmlWriter) -> Unit, block: (HtmlWriter) -> Unit) =
    owner.optionalSection(html, header, block)

/**
 * Writes nothing of its own: the title lambda alone draws the title, on the given writer.
 */
fun ReportSections.sectionTitle(html: HtmlWriter, title: (HtmlWriter) -> Unit) = title(html)

/** A section's title written by the blocks that stand outside a section. */
fun HtmlWriter.sectionTitle(title: String?) {
    // A null title writes nothing. Otherwise the title is an h3 with class section-title.
    if (title != null) htmlBlock("h3", "section-title") { text(title) }
}

/**
 * Same as element; the name lets callers write tags through htmlTag.
 */
fun HtmlWriter.htmlTag(tagName: String, classes: Array<String>, block: (HtmlWriter) -> Unit) = element(tagName, classes, block)

/** A preview's frame, as a block to write. */
fun previewBlock(block: HtmlWriter.() -> Unit): (HtmlWriter) -> Unit = { it.previewBlock(block) }

/**
 * Runs content directly on this writer, with no wrapping tag.
 */
fun HtmlWriter.preview(content: (HtmlWriter) -> Unit) = content(this)

/**
 * Another name for appendJsonAttribute, with the same arguments in the same order.
 */
fun ReportSections.appendAttribute(html: HtmlWriter, dataKey: DataKey<String>, jsonPath: String, json: JsonElement, transform: ((JsonPrimitive) -> String)?) =
    appendJsonAttribute(html, dataKey, jsonPath, json, transform)

/** The file's fingerprint, the first of its attributes. */
fun ReportSections.appendMetadataHeader(html: HtmlWriter, json: JsonObject) = sha256Section(html, json)

/**
 * Same call as appendMetadataHeader: it writes only the sha256 section of json.
 */
fun ReportSections.appendJsonAttributes(html: HtmlWriter, json: JsonObject) = sha256Section(html, json)

fun ReportSections.appendRow(html: HtmlWriter, label: String, value: (HtmlWriter) -> Unit) = tableRow(html, label, value)

/**
 * The long date-time formatter that ReportSections supplies.
 */
fun ReportSections.timeFormatter(): DateTimeFormatter = getLongDateTimeFormatter()

/**
 * ImageReportBuilder receives this ReportSections as the owner of the image section.
 */
fun ReportSections.addImageSection(title: String?, image: JsonObject, live: Boolean, showPreview: Boolean) =
    ImageReportBuilder.addImageSection(this, title, image, live, showPreview)

/** The audio wave image generator (PreviewModule.AUDIO_WAVE_IMAGE_GENERATOR). */
typealias AudioSource = ActionCallback

/**
 * Delegates to extract with the same path and returns its possibly null result.
 */
suspend fun ActionCallback.downloadImage(path: String): Path? = extract(path)

typealias AudioPreviewLambda = SectionWrapBlock

typealias AudioTitleLambda = AttributeTableBlock

typealias AudioAttributesLambda = ImageMetadataTable

/**
 * The writer-block shape that these adapters accept and pass on.
 */
typealias Block = (HtmlWriter) -> Unit

/** The image of a PDF's first page, or null without a generator. */
suspend fun AssetLoader?.fetch(path: String): Path? = this?.loadAsset(path, "preview_") { first..first }?.firstOrNull()

/**
 * With withHeader the block is wrapped in a div of class section-wrap. Without it the block writes
 * straight into the current position.
 */
fun HtmlWriter.sectionBreak(withHeader: Boolean, block: HtmlWriter.() -> Unit) =
    if (withHeader) htmlBlock("div", "section-wrap", block = block) else block()

/** A file's title and the large preview of its first page. */
fun MediaObjectSection.embeddedContent(title: String, file: Path) = SectionBreakBlock(
    { sectionTitle(it, title) },
    { it.htmlTag("div", arrayOf("previews-large"), previewBlock { imageWithoutClasses(absoluteUrl(file.toString())) }) }
)(htmlWriter)

/**
 * Builds the lambda with this section and invokes it at once on the section's own htmlWriter.
 */
fun MediaObjectSection.setAttribute(title: String, path: Path?) = SetAttributeLambda(title, path, this)(htmlWriter)

/**
 * Same pattern: FillAttributeTableLambda is created for file and run immediately on htmlWriter.
 */
fun MediaObjectSection.fillAttributeTable(file: JsonObject) = FillAttributeTableLambda(this, file)(htmlWriter)

/** The content of a large preview's frame. */
typealias PreviewsLargeBlock = (HtmlWriter) -> Unit

fun HtmlWriter.addClasses(vararg classes: String) = with(ReportSections) { addClasses(*classes) }

/**
 * Uses HtmlWriter.tag's Runnable form. withIndent and withLine are passed through to tag
 * unchanged.
 */
fun HtmlWriter.element(tagName: String, withIndent: Boolean, withLine: Boolean, body: Runnable) = tag(tagName, withIndent, withLine, body)

/**
 * Spreads the vararg classes onto the writer's image step.
 */
fun ReportSections.image(html: HtmlWriter, src: String, vararg classes: String) = html.image(src, *classes)

/**
 * Returns the source's attributes map itself as a read-only view.
 */
fun AttributeSource.asMap(): Map<String, String?> = attributes

/**
 * A null text is written as an empty string, so the call always emits a text node.
 */
fun HtmlWriter.setText(text: String?) = text(text.orEmpty())

/** The cover's date: the day the acquisition was made. */
fun CoverSectionRenderer.appendDate(html: HtmlWriter, date: ZonedDateTime) =
    html.text(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(locale).format(date))

/**
 * CoverTitleUpdater writes the title onto html with this renderer as its source.
 */
fun CoverSectionRenderer.appendTitle(html: HtmlWriter) = CoverTitleUpdater(html, this).run()

/** The people who signed in the report, by the names they declared. */
fun CoverSectionRenderer.appendSignatories(html: HtmlWriter, json: JsonElement) =
    (KotlinxSerializationRuntime().compile("acquisitionsGroup[].acquisition[].signatory").search(json) as? JsonArray).orEmpty()
        .filterIsInstance<JsonObject>()
        .forEach { signatory ->
            val name = listOf("givenName", "familyName").mapNotNull { (signatory[it] as? JsonPrimitive)?.contentOrNull }
            // Given and family names are joined by a space and missing ones are skipped, so a
            // signatory with only familyName present gets just that name. If both are missing, the
            // div is empty.
            html.htmlBlock("div", "signatory") { text(name.joinToString(" ")) }
        }

/** The full cover: its content, then its signatories. */
fun CoverSectionRenderer.sectionWrapped(content: (HtmlWriter) -> Unit, signatories: (HtmlWriter) -> Unit) {
    // The content is written inside the section wrapper first.
    SectionWrapLambda(this, content)(htmlWriter)
    // The signatories come after the wrapper closes, on the same writer, so they sit outside the
    // wrapped section.
    signatories(htmlWriter)
}
