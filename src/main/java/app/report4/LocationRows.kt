package app.report4

import android.icu.text.MeasureFormat
import app.report4.MarkerSource.Marker
import com.vladsch.flexmark.html.HtmlWriter
import java.nio.file.Path
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

// The location section's table: a row a label and its value (LocationSection).

/** A row of the table: its label and its value, raw HTML or a cell writer (none: no row). */
class AttributePair(val label: String, val value: (HtmlWriter.() -> Unit)?) {
    constructor(label: Pair<Nothing?, String>, value: (HtmlWriter.() -> Unit)?) : this(label.second, value)
    constructor(label: String, value: String) : this(label, { raw(value) })
    constructor(label: Pair<Nothing?, String>, value: String) : this(label.second, value)
}

/** The rows of a table, each added with +. */
class AttributeRows {
    val rows = mutableListOf<AttributePair>()

    operator fun AttributePair?.unaryPlus() {
        if (this != null) rows += this
    }
}

/** Writes the rows that [fill] adds from [args] (the entry, the locations, the detected markers, the distance format). */
@Suppress("UNCHECKED_CAST")
fun LocationSection.attributeTable(
    html: HtmlWriter,
    args: Array<out Any>,
    fill: AttributeRows.(JsonElement, List<JsonObject?>, List<Marker>, MeasureFormat) -> Unit
) {
    val table = AttributeRows()
    table.fill(args[0] as JsonElement, args[1] as List<JsonObject?>, args[2] as List<Marker>, args[3] as MeasureFormat)
    table.rows.forEach { row -> row.value?.let { value -> tableRow(html, row.label) { it.value() } } }
}

/** An entry's subtitle with its marker's image. */
fun LocationSection.AttributeTable(text: String, path: Path?) = AttributeTableLambda(text, path, this)

/** The map of all the markers. */
fun LocationSection.addHyperLink(path: Path) = PreviewsFullLambda(this, Ref.ObjectRef<Path>().apply { element = path })(htmlWriter)

/** Encodes text for a URL's query (the maps link's destination). */
class UrlEncoder {
    fun encodeToString(bytes: ByteArray): String = java.net.URLEncoder.encode(bytes.decodeToString(), "UTF-8")

    companion object {
        val default = UrlEncoder()
    }
}
