/*
 * Parses report templates with flexmark, using ReportMarkdownExtension and
 * MarkerInserterExtension, and passes the report JSON through OptionsHolder.JSON_DATA. Each
 * $[flag](path) marker becomes a MarkdownAttributes node holding its flag, its attributes and the
 * value found at the path. Appended-pdf markers collect file paths under
 * ArtifactKeys.APPENDED_FILES on the document.
 */
package markdown

import com.vladsch.flexmark.parser.Parser
import com.vladsch.flexmark.util.data.MutableDataSet
import extensions.ArtifactKeys
import extensions.MarkerInserterExtension
import extensions.OptionsHolder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import markdown.attributes.DefaultAttributes
import markdown.attributes.MarkdownAttributes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import render.ReportMarkdownExtension
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class ReportTemplateParseTest {
    private val report = Json.parseToJsonElement(
        """{"identifier":"r1","title":"Site survey","notes":["first","second"],
           "pdf":{"@type":"FileAcquisition","file":[{"@type":"FileObject","relativeFilePath":"files/a.pdf"}]}}"""
    )

    private fun parse(template: String, json: JsonElement = report) = Parser.builder(
        MutableDataSet()
            .set(Parser.EXTENSIONS, listOf(ReportMarkdownExtension(), MarkerInserterExtension()))
            .set(OptionsHolder.JSON_DATA, json)
    ).build().parse(template)

    @Test
    fun templateBlocksTakeTheirValuesRepeatArraysAndCollectAppendedPdfs() {
        // notes holds two strings, so the single note marker yields two blocks, one per element.
        val document = parse("# Report\n\n$[cover powered-by=false](title)\n\nNote: $[note](notes)\n\n===\n\n$[appended-pdf](pdf)\n")
        val blocks = document.descendants.filterIsInstance<MarkdownAttributes>()
        assertEquals(listOf("cover", "note", "note", "appended-pdf"), blocks.map { it.flag })
        assertEquals(JsonPrimitive("Site survey"), blocks[0].json)
        assertEquals("false", blocks[0].attributes["powered-by"])
        assertEquals(listOf(JsonPrimitive("first"), JsonPrimitive("second")), blocks.subList(1, 3).map { it.json })
        assertEquals(1, document.descendants.count { it is DefaultAttributes })
        // Each path joins the report identifier with relativeFilePath: r1 and files/a.pdf give
        // r1/files/a.pdf. The result is one appended entry holding one path.
        assertEquals(listOf(listOf(Paths.get("r1/files/a.pdf"))), ArtifactKeys.APPENDED_FILES.get(document).map { it.paths })
    }

    /** An appended-pdf block on a list of file acquisitions collects the files of each. */
    @Test
    fun anAppendedPdfOnAListOfFileAcquisitionsCollectsAllTheirFiles() {
        // The first acquisition's file is a single object and the second's is a list; both forms
        // are read.
        val json = Json.parseToJsonElement(
            """{"identifier":"r1","pdfs":[{"@type":"FileAcquisition","file":{"@type":"FileObject","relativeFilePath":"files/a.pdf"}},
               {"@type":"FileAcquisition","file":[{"@type":"FileObject","relativeFilePath":"files/b.pdf"}]}]}"""
        )
        val document = parse("$[appended-pdf](pdfs)\n", json)
        assertEquals(listOf(Paths.get("r1/files/a.pdf"), Paths.get("r1/files/b.pdf")), ArtifactKeys.APPENDED_FILES.get(document).flatMap { it.paths })
    }

    @Test
    fun aFailingSearchGivesNullAndAnEscapedMarkerStaysALink() {
        // abs applied to the string title finds no value, so that block's json is JsonNull. The
        // backslash before the second marker keeps it from becoming a block, so only one block is
        // found.
        val document = parse("$[value](abs(title))\n\nprice \\$[x](title)\n")
        val blocks = document.descendants.filterIsInstance<MarkdownAttributes>()
        assertEquals(listOf<Any>(JsonNull), blocks.map { it.json })
    }
}
