/*
 * Base class for report sections that turn JSON report data into HTML through a flexmark
 * HtmlWriter, with labels, locale and other settings read from the renderer's options. Subclasses
 * implement renderContent and build markup with the HtmlBuilder extension helpers here. Most
 * helpers run a JMESPath-style query through queryJson, turn the result into an optional renderer
 * with valueRenderer, and emit nothing when that renderer is null. Paths in the data are resolved
 * against the document identifier and turned into https URLs on the configured files authority.
 * The companion holds the option keys for shared labels and the low-level tag helpers, which set
 * classes and attributes just before a tag is opened.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import com.vladsch.flexmark.html.renderer.NodeRendererContext as ReportContext
import io.zendaren.report.template.jmes.KotlinxSerializationRuntime
import java.nio.file.Path
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import markdown.attributes.AttributeSource
import com.vladsch.flexmark.util.data.DataKey as ConfigKey
import extensions.OptionsHolder

/**
 * jsonNode, context and htmlWriter are fixed at construction, and every option lookup below goes
 * through context.options.
 */
abstract class ReportSections(
    protected val jsonNode: AttributeSource,
    val context: ReportContext,
    val htmlWriter: HtmlBuilder
) {
    /**
     * Read from the options on each access, so the formatters below pick up whatever locale the
     * options hold when each one is first built.
     */
    val locale: Locale
        get() = PreviewModule.LOCALE[context.options]

    /**
     * Lazy, so the locale is read only when a long date-time is first formatted.
     */
    private val longDateTimeFormatter by lazy {
        DateTimeFormatter.ofLocalizedDateTime(FormatStyle.LONG, FormatStyle.LONG).withLocale(locale)
    }

    /**
     * Formatter for date and time with short date and long time format.
     * It is lazily initialized.
     */
    private val shortDateLongTimeFormatter by lazy {
        DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT, FormatStyle.LONG).withLocale(locale)
    }

    /**
     * Formatter for date and time with medium date and short time format.
     */
    private val mediumDateTimeFormatter =
        DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT).withLocale(locale)

    /**
     * Called by the owner of the section to write its markup, usually through section, tableRow
     * and the append helpers.
     */
    abstract fun renderContent()

    /** json runtime */
    protected val jsonPathRuntime = KotlinxSerializationRuntime()

    /**
     * Computed once per instance from the JSON_DATA option; a missing or null "identifier" gives
     * an empty string, which resolvePath then passes on unchanged.
     */
    private val identifierLazy: String by lazy {
        val c = OptionsHolder.JSON_DATA[context.options]
        c.jsonObject["identifier"]?.jsonPrimitive?.contentOrNull
            .orEmpty()
    }

    /**
     * Subclasses may override this to swap the long formatter that getLongDateTimeFormatter hands
     * out.
     */
    protected open val longDateTimeFormatLocalized: DateTimeFormatter get() = longDateTimeFormatter

    /**
     * Evaluates the given query against [jsonPathNode].
     */
    protected fun queryJson(query: String, jsonPathNode: JsonElement): JsonElement {
        // The query is compiled again on every call; nothing is cached between calls.
        val queryExpression = jsonPathRuntime.compile(query)
        val jsonpathResult = queryExpression.search(jsonPathNode)
        return jsonpathResult
    }

    /** [absoluteUrl] for the sections' helpers. */
    @JvmName("absoluteUrlOf")
    fun absoluteUrl(path: String): String = path.absoluteUrl()

    /** The long date-time format, for the sections' helpers. */
    @JvmName("longDateTimeFormatterOf")
    fun getLongDateTimeFormatter(): DateTimeFormatter = longDateTimeFormatLocalized

    protected fun String.absoluteUrl(): String {
        val path = resolvePath(this)
        val fileAuthority = PreviewModule.FILES_AUTHORITY[context.options]
        return "https://$fileAuthority/$path"
    }

    /**
     * Append a table row with the label as header cell and the value as data cell.
     */
    fun HtmlBuilder.tableRow(label: String, value: HtmlBuilder.() -> Unit) {
        // Writes a tr holding a th with the label and a td filled by the value lambda.
        htmlBlock("tr") {
            tableHeader {
                text(label)
            }
            tableCell(value)
        }
    }

    fun HtmlBuilder.appendValue(
        value: JsonElement,
        label: String,
        transform: ((JsonPrimitive) -> String)?
    ) {
        // No row is written when the value has nothing to show, such as JsonNull or an object of
        // unknown type.
        val valueRenderer = valueRenderer(transform, value) ?: return
        tableRow(label, valueRenderer)
    }

    fun HtmlBuilder.appendJsonAttribute(
        dataKey: ConfigKey<String>,
        jsonPath: String,
        jsonElement: JsonElement,
        transform: ((JsonPrimitive) -> String)? = null
    ) {
        // The label is the text stored under dataKey in the options, and the value is the result
        // of the jsonPath query on jsonElement.
        appendValue(
            value = queryJson(jsonPath, jsonElement),
            label = dataKey[this.context.options],
            transform = transform
        )
    }

    /**
     * Append a JSON attribute in a vertical layout.
     */
    protected fun HtmlBuilder.appendVerticalJsonAttribute(
        dataKey: ConfigKey<String>,
        jsonPath: String,
        jsonElement: JsonObject
    ) {
        // Same lookup as appendJsonAttribute, but the label and value go into a div with class
        // attribute-vertical instead of a table row.
        val label = dataKey[this.context.options]
        val value = queryJson(jsonPath, jsonElement)
        // No transform is passed, so primitives are shown raw, except that booleans are shown as
        // the localized true/false labels.
        val renderer = valueRenderer(null, value) ?: return
        htmlBlock("div", "attribute-vertical") {
            text(label)
            renderer()
        }
    }

    /**
     * Returns a lambda that writes the element, or null when there is nothing to show, so callers
     * can skip the whole row. JsonNull is matched before the JsonPrimitive branch, so it never
     * reaches the transform.
     */
    fun valueRenderer(
        transform: ((JsonPrimitive) -> String)?,
        element: JsonElement
    ): (HtmlBuilder.() -> Unit)? {
        return when (element) {
            JsonNull -> null
            is JsonObject -> {
                val typeString = element["@type"]?.jsonPrimitive?.contentOrNull
                when (typeString) {
                    "QuantitativeValue" -> {
                        val value = element["value"]?.jsonPrimitive?.contentOrNull
                        val unit = element["unitText"]?.jsonPrimitive?.contentOrNull.orEmpty()
                        if (value != null) {
                            return { text("$value $unit") }
                        }
                    }
                    "NtpDateTime" -> {
                        // The date is parsed from dateAcquired, and the object is dropped when
                        // parsing yields null.
                        val dateAcquired = element["dateAcquired"]?.jsonPrimitive?.contentOrNull
                        val zonedDateTime = dateAcquired.parseZonedDateTime()
                        if (zonedDateTime != null) {
                            return {
                                tag("span", false, false) {
                                    text(mediumDateTimeFormatter.format(zonedDateTime))
                                }
                            }
                        }
                    }

                    "Place" -> {
                        val latitude = element["latitude"]?.jsonPrimitive?.contentOrNull
                        val longitude = element["longitude"]?.jsonPrimitive?.contentOrNull
                        // Both coordinates are required, and they are shown as "latitude,
                        // longitude", for example "48.1, 11.5".
                        if (latitude != null && longitude != null) {
                            return { text("$latitude, $longitude") }
                        }
                    }
                }
                // Reached for an unknown or missing @type, or when a known type lacks its required
                // fields.
                null
            }
            is JsonArray -> {
                // Only primitives with content are kept, so nested objects, arrays and nulls are
                // dropped. For example ["a", 1, null] renders "a, 1", and an array with no usable
                // items renders nothing.
                val array: List<String> = element.mapNotNull { item -> (item as? JsonPrimitive)?.contentOrNull }
                if (array.isNotEmpty()) {
                    return {
                        text(array.joinToString())
                    }
                } else {
                    null
                }
            }
            is JsonPrimitive -> {
                // Primitives always get a renderer; a given transform takes over all formatting,
                // including for booleans.
                return {
                    if (transform != null) {
                        text(transform(element))
                    } else {
                        // booleanOrNull also accepts the strings "true" and "false", so those are
                        // shown with the localized labels too.
                        when (element.booleanOrNull) {
                            true -> {
                                text(booleanTrue[this.context.options])
                            }
                            false -> {
                                text(booleanFalse[this.context.options])
                            }
                            null -> {
                                text(element.content)
                            }
                        }
                    }
                }
            }
        }
    }

    fun HtmlBuilder.sha256Section(
        jsonElement: JsonElement
    ) {
        // The cast expects the sha256 query to yield a primitive; a null content ends the section
        // with no row.
        val json = jsonPathRuntime.compile("sha256").search(jsonElement) as JsonPrimitive
        val sha256 = json.contentOrNull ?: return
        tableRow(sha256Key[this.context.options]) {
            hashAttribute(sha256)
        }
    }

    /**
     * Add a section with the given classes to the html writer.
     */
    protected fun section(classes: Array<String>, block: HtmlBuilder.() -> Unit) {
        val writer = htmlWriter
        // The classes are attached to the section tag opened on the next line, and the block runs
        // with htmlWriter as its receiver.
        writer.addClasses(*classes)
        writer.tag("section", false, false) { writer.block() }
    }

    fun HtmlBuilder.appendDimensions(
        jsonElement: JsonElement,
        label: String
    ) {
        // Width and height are queried on their own, and a row is written only when both have a
        // renderer. For example width 1920 and height 1080 give "1920 x 1080".
        val widthJson = queryJson("width", jsonElement)
        val heightJson = queryJson("height", jsonElement)
        val widthRenderer = valueRenderer(null, widthJson)
        val heightRenderer = valueRenderer(null, heightJson)
        if (widthRenderer != null && heightRenderer != null) {
            val paired: HtmlBuilder.() -> Unit = {
                widthRenderer();
                text(" x ");
                heightRenderer()
            }
            return tableRow(label, paired)
        }
    }

    /**
     * Only used when the file's extension is exactly "pdf" and relativeFilePath is a string that
     * resolves; otherwise nothing is written.
     */
    fun appendPdfPreviews(file: JsonObject) {
        val fileExtension = file["fileExtension"]
        val filePathNode = file["relativeFilePath"]
        val filePath = (filePathNode as? JsonPrimitive)?.contentOrNull?.let { resolvePath(it) }

        if (fileExtension is JsonPrimitive
            && fileExtension.contentOrNull == "pdf"
            && filePath != null) {
            val pdfPreviewGenerator = PreviewModule.PDF_PREVIEW_GENERATOR[context.options]
            // runBlocking makes the calling thread wait until the preview generator finishes
            // loading, and a missing generator gives no pages.
            val appendedPages = runBlocking {
                pdfPreviewGenerator?.loadAsset(filePath, "uncompressed_preview_") { this }
            }
            // Each returned page path becomes its own appended-pdf-page section holding an img
            // tagged embedded, with the page's absolute URL as the source.
            appendedPages?.forEach { appendedPage: Path? ->
                appendedPage.also { page -> section(arrayOf("appended-pdf-page")) { image(page.toString().absoluteUrl(), "embedded") } }
            }
        }
    }

    /**
     * Add a section wrapper around the receiver content if [withHeader] is true. Otherwise the
     * content is written without the wrapper.
     */
    fun HtmlBuilder.sectionWrap(withHeader: Boolean = false, block: HtmlBuilder.() -> Unit) {
        if (withHeader) {
            // The wrapper is a div with class section-wrap around the block's output.
            htmlBlock("div", "section-wrap", block = block)
        } else {
            block()
        }
    }

    /**
     * Append optional section wrapper block to receiver; the wrapper is only added when a [header] is given.
     */
    fun HtmlBuilder.optionalSection(header: (HtmlBuilder.() -> Unit)? = null, block: HtmlBuilder.() -> Unit) {
        // The header, when given, is written inside the wrapper ahead of the block, so a
        // headerless call writes the block with no wrapper at all.
        sectionWrap(header != null) {
            header?.invoke(this)
            block()
        }
    }

    /**
     * Append section title to receiver.
     */
    fun HtmlBuilder.sectionTitle(title: String?) {
        // A null title writes nothing, not an empty heading.
        if (title != null) {
            htmlBlock("h3", "section-title") {
                text(title)
            }
        }
    }

    fun HtmlBuilder.authenticitySection(
        isAuthenticitySectionRequired: Boolean,
        authenticityResultText: String,
        playReadyErrorText: String
    ) {
        // Nothing is written unless the caller asks for the section.
        if (!isAuthenticitySectionRequired) {
            return
        }
        sectionWrap(true) {
            htmlBlock("div", "authenticity") {
                inlineTextWithDescription(
                    authenticityResultText,
                    playReadyErrorText
                )
            }
        }
    }

    /**
     * Appends the result of a percentage score check; a failed check below 90% is shown as a warning.
     */
    fun HtmlBuilder.appendScoreCheck(
        isMistRuleFailed: Boolean,
        value: Int
    ) {
        // A warning needs both a failed rule and a score under 90. For example 85 with a failed
        // rule gives the warning texts and warning_check.svg, 95 with a failed rule gives the
        // detected texts and error_check.svg, and any score with no failed rule gives the no-check
        // texts and success_check.svg.
        val isWarning = isMistRuleFailed && value < 90
        val resultText =
            if (isWarning)
                String.format(ImageSection.WARNING_SCORE_CHECK_TEXT_MEDIUM[this.context.options], "${value}%")
            else if (isMistRuleFailed)
                String.format(ImageSection.DETECTED_SCORE_CHECK_TEXT_MEDIUM[this.context.options], "${value}%")
            else
                String.format(ImageSection.NO_SCORE_CHECK_TEXT_MEDIUM[this.context.options], "${value}%")
        val errorText =
            if (isWarning)
                String.format(ImageSection.WARNING_SCORE_CHECK_TEXT[this.context.options], "${value}%")
            else if (isMistRuleFailed)
                String.format(ImageSection.DETECTED_SCORE_CHECK_TEXT[this.context.options], "${value}%")
            else
                String.format(ImageSection.NO_SCORE_CHECK_TEXT[this.context.options], "${value}%")

        // The icon follows the same three cases as the texts above, so the texts and icon always
        // match.
        val iconFile = if (isWarning) "warning_check.svg" else if (isMistRuleFailed) "error_check.svg" else "success_check.svg"
        sectionWrap(true) {
            htmlBlock("div", "authenticity") { inlineTextBlock(iconFile, resultText, errorText) }
        }
    }

    fun HtmlBuilder.checkSection(
        isFailed: Boolean,
        counter: Int
    ) {
        // The counter is passed into the templates as a percentage string, for example 3 becomes
        // "3%".
        val resultText =
            if (isFailed)
                String.format(ImageSection.DETECTED_CHECK_TEXT_MEDIUM[this.context.options], "${counter}%")
            else
                String.format(ImageSection.NO_CHECK_TEXT_MEDIUM[this.context.options], "${counter}%")
        val fullResultText =
            if (isFailed)
                String.format(ImageSection.DETECTED_CHECK_TEXT[this.context.options], "${counter}%")
            else
                String.format(ImageSection.NO_CHECK_TEXT[this.context.options], "${counter}%")

        // Two cases only: error icon on failure, success icon otherwise.
        val iconFile = if (isFailed) "error_check.svg" else "success_check.svg"
        sectionWrap(true) {
            htmlBlock("div", "authenticity") { inlineTextBlock(iconFile, resultText, fullResultText) }
        }
    }

    /**
     * These three helpers build a block object bound to this section and apply it to the receiver
     * writer right away.
     */
    fun HtmlBuilder.hashAttribute(hash: String) = HashAttributeRowBlock(this@ReportSections, hash)(this)

    fun HtmlBuilder.inlineTextWithDescription(label: String, description: String) =
        InlineTextWithDescription(this@ReportSections, label, description)(this)

    fun HtmlBuilder.inlineTextBlock(iconFile: String, title: String, description: String) =
        InlineTextBlockLambda(this@ReportSections, iconFile, title, description)(this)

    /**
     * Resolves the path with respect to the document identifier.
     */
    fun resolvePath(relativePath: String): String {
        // Every path resolution, including absoluteUrl and the PDF page lookup, goes through the
        // identifier read once in identifierLazy.
        return resolveRelativePath(relativePath, identifierLazy)
    }

    companion object {
        /**
         * Each key's second argument is the default text used when the options don't set that
         * label.
         */
        val ntpDateTimeLastSync = ConfigKey<String>("STR_NTP_DATE_TIME_LAST_SYNC", "NTP_DATE_TIME_LAST_SYNC")
        val ntpDateTimeNotSynced = ConfigKey<String>("STR_NTP_DATE_TIME_NOT_SYNCED", "NTP_DATE_TIME_NOT_SYNCED")
        val booleanTrue = ConfigKey<String>("STR_BOOLEAN_TRUE", "BOOLEAN_TRUE")
        val booleanFalse = ConfigKey<String>("STR_BOOLEAN_FALSE", "BOOLEAN_FALSE")
        val sha256Key = ConfigKey<String>("STR_SHA_256", "SHA_256")
        val digitallySignedByKey = ConfigKey<String>("STR_DIGITALLY_SIGNED_BY", "DIGITALLY_SIGNED_BY")
        val challengeCodeKey = ConfigKey<String>("STR_CHALLENGE_CODE", "CHALLENGE_CODE")

        /**
         * Each class name goes through its own attr("class", …) call, and withAttr() makes the
         * pending attributes apply to the next tag; with no classes, no attributes are queued.
         */
        fun HtmlBuilder.addClasses(vararg classes: String) {
            if (classes.isEmpty()) {
                return
            }
            classes.forEach { className -> attr("class", className) }
            withAttr()
        }

        fun HtmlBuilder.htmlBlock(
            tagName: String,
            vararg classes: String,
            block: HtmlBuilder.() -> Unit
        ) {
            // addClasses must run right before tag so the classes land on this element and not on
            // a later one.
            addClasses(*classes)
            tag(tagName, false, false) { block() }
        }

        /**
         * Calls image with no classes, so only the src attribute is set.
         */
        fun HtmlBuilder.imageWithoutClasses(src: String) {
            image(src)
        }

        /**
         * src is queued together with any classes, and img is written as a void tag, so it has no
         * content block.
         */
        fun HtmlBuilder.image(src: String, vararg classes: String) {
            addClasses(*classes)
            attr("src", src)
            withAttr()
            tag("img", true)
        }

        fun HtmlBuilder.previewBlock(block: HtmlBuilder.() -> Unit) {
            htmlBlock("div", "preview", block = block)
        }

        fun HtmlBuilder.tableCell(block: HtmlBuilder.() -> Unit) {
            tag("td", false, false) { block() }
        }

        fun HtmlBuilder.tableHeader(block: HtmlBuilder.() -> Unit) {
            tag("th", false, false) { block() }
        }
    }
}
