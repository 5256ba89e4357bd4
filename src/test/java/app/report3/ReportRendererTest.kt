/*
 * Renders markdown templates and report JSON through the app's injected renderer, reads the HTML
 * it printed from ReportPrintShadow.lastHtml, and opens the PDF it wrote with PDFBox. Each render
 * goes through render, which runs the renderer on the IO dispatcher while the test thread pumps
 * the main looper, because the printing step needs that looper. The HTML checks cover the markdown
 * extensions, the `$[name](path)` section blocks resolved against the JSON, and the cover. The PDF
 * checks cover the page count, the page labels and the returned SHA-256. The last test calls
 * retryWithBackoff directly.
 */
package app.report3

import app.navigation.ApplicationComponent2
import com.google.common.hash.Hashing
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import com.zendaren.android.ReportPrintShadow
import com.zendaren.android.ZendaRenApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.nio.file.Files
import java.nio.file.Paths
import java.util.Locale

/** The app's report renderer: template and report JSON to HTML, printed to PDF, labelled and hashed. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ReportPrintShadow::class])
class ReportRendererTest {
    /**
     * The Robolectric application has to be the app's own Application class, and its generated
     * component has to be an ApplicationComponent2, or one of the two casts throws.
     */
    private val component = (RuntimeEnvironment.getApplication() as ZendaRenApplication).generatedComponent() as ApplicationComponent2
    /**
     * One value serves as the report's identifier in the JSON and as the output directory's name,
     * and it must parse as a UUID because cacheKeyOf receives it through UUID.fromString.
     */
    private val id = "0b5c8a54-52b1-4a53-8e61-3d1fb2a1c7de"
    /**
     * The default report has one location acquisition and is used by every test that passes no
     * JSON of its own.
     */
    private val report = Json.parseToJsonElement(
        """{"identifier":"$id","name":"Home damage",
           "acquisitionsGroup":[{"acquisition":[{"@type":"LocationAcquisition","address":"Via Roma 1, Bologna"}]}]}"""
    ).jsonObject

    /**
     * Returns the renderer's result, the digest, together with the output path, so a test can hash
     * the written file itself.
     */
    private fun render(template: String, json: JsonObject = report): Pair<String, java.nio.file.Path> {
        val renderer = component.reportRendererProvider.get()
        // The output goes under the files directory at <id>/<cacheKeyOf(id)>, the path the
        // renderer's own cache key gives for this report.
        val file = component.pathResolverProvider.get().filesDirPath(Paths.get(id, renderer.cacheKeyOf(java.util.UUID.fromString(id))))
        // Creates the parent directory before rendering, so the renderer receives a path whose
        // directory already exists.
        Files.createDirectories(file.parent)
        // The printer drives its WebView on the main thread, which is this one: it runs while the render waits.
        val digest = GlobalScope.async(Dispatchers.IO) { renderer.renderReport(json, template, Locale.ENGLISH, null, "Kitchen flood", file) }
        // Polls at most 600 times with a 50 ms sleep, about 30 seconds in all; after completion
        // the remaining iterations do nothing.
        repeat(600) {
            if (!digest.isCompleted) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        }
        // If rendering is still running when polling ends, getCompleted throws
        // IllegalStateException; a null result fails on !!. Either way the test fails.
        return digest.getCompleted()!! to file
    }

    @Test
    fun theTemplateBecomesALabelledPdfPerPageBreakWhoseHashIsReturned() {
        // The "===" line in the template stands for a forced page break, so the body must produce
        // a second page.
        val (digest, file) = render("# Home damage\n\nWater in the kitchen.\n\n===\n\nSigned on site.\n")
        val html = ReportPrintShadow.lastHtml
        assertTrue(html, html.startsWith("<!DOCTYPE html>"))
        assertTrue(html, "<h1>Home damage</h1>" in html && "<p>Water in the kitchen.</p>" in html)
        assertTrue(html, "class=\"force-break\"" in html)
        // The returned digest has to be the SHA-256 hex of the file as saved, so it covers the
        // page labels drawn into the PDF.
        assertEquals(Hashing.sha256().hashBytes(Files.readAllBytes(file)).toString(), digest)
        PDDocument.load(file.toFile()).use { pdf ->
            assertEquals(2, pdf.numberOfPages)
            val text = PDFTextStripper().getText(pdf)
            assertTrue(text, "Page 1 of 2" in text && "Page 2 of 2" in text && "Report" in text)
            assertTrue(text, "Water in the kitchen." in text && "Signed on site." in text)
        }
    }

    @Test
    fun tablesStrikethroughSubscriptAndSuperscriptBecomeTheirHtml() {
        // The template uses a pipe table, double-tilde strikethrough, single-tilde subscript and
        // caret superscript, and each must turn into its HTML element.
        render("| Room | State |\n|---|---|\n| Kitchen | ~~dry~~ wet |\n\nH~2~O on 12 m^2^.\n")
        val html = ReportPrintShadow.lastHtml
        assertTrue(html, "<th>Room</th>" in html && "<td>Kitchen</td>" in html)
        assertTrue(html, "<del>dry</del> wet" in html)
        assertTrue(html, "H<sub>2</sub>O on 12 m<sup>2</sup>." in html)
    }

    @Test
    fun aSectionBlockRendersTheReportJsonValuesItPointsAt() {
        val json = Json.parseToJsonElement(
            """{"identifier":"$id","name":"Home damage","acquisitionsGroup":[{"acquisition":[
                 {"@type":"LocationAcquisition","address":"Via Roma 1, Bologna"},
                 {"@type":"FormAcquisition","formData":{"answer":"Water under the sink"}}]}],
               "environmentAcquisition":{"ntpDateTime":{"@type":"NtpDateTime","dateAcquired":"2026-03-04T10:15:30Z"},
                 "battery":{"@type":"QuantitativeValue","value":87,"unitText":"%"},"wifiSsid":null,
                 "deviceLanguage":["en","it"],"appName":true,"deviceModel":{"@type":"Unknown"}}}"""
        ).jsonObject
        // Each block is written `$[name attributes](path)`; the path walks the JSON with dotted
        // keys and bracketed array indices.
        render(
            "# Home damage\n\nAddress: $[value](acquisitionsGroup[0].acquisition[0].address)\n\n" +
                "Answer: $[value](acquisitionsGroup[0].acquisition[1].formData.answer)\n\n" +
                "$[datetime pattern=\"yyyy-MM-dd\"](environmentAcquisition.ntpDateTime.dateAcquired)\n\n" +
                "$[environment-acquisition](environmentAcquisition)\n",
            json
        )
        val html = ReportPrintShadow.lastHtml
        // An unknown section name shows the value itself; datetime formats by its pattern.
        assertTrue(html, "<span>Via Roma 1, Bologna</span>" in html && "<span>Water under the sink</span>" in html)
        // The raw value stays in the time element's datetime attribute, and only the shown text is
        // formatted with the pattern.
        assertTrue(html, "datetime=\"2026-03-04T10:15:30Z\"" in html && ">2026-03-04</time>" in html)
        // The environment section: the report's identifier, a quantity with its unit, an array
        // joined, a boolean by its label; null and unknown-typed values leave no row.
        val rows = Regex("<tr>\\s*<th>([^<]*)</th>\\s*<td>(.*?)</td>\\s*</tr>", RegexOption.DOT_MATCHES_ALL)
            .findAll(html).associate { it.groupValues[1] to it.groupValues[2].trim() }
        // Each label shows its text in the report's language, not its key.
        assertEquals(id, rows["Report ID"])
        assertEquals("87 %", rows["Battery"])
        assertEquals("en, it", rows["Device language"])
        assertEquals("Yes", rows["App"])
        // The null wifiSsid and the deviceModel whose @type is not recognised both produce no row.
        assertTrue(rows.toString(), "Date and time (NTP)" in rows && "Wi-Fi network" !in rows && "Device model" !in rows)
        assertTrue(html, "REPORT_ID" !in html && "BOOLEAN_TRUE" !in html)
    }

    /** A datetime block without a pattern shows a value that has no zone, a plain date, as its localized date. */
    @Test
    fun aDatetimeWithoutPatternShowsAPlainDateInTheReportsLanguage() {
        // The value carries neither a time nor a zone, so the block has to treat it as a date
        // alone.
        render("Inspected on $[datetime](inspectedOn)\n", Json.parseToJsonElement("{\"identifier\":\"$id\",\"inspectedOn\":\"2026-03-04\"}").jsonObject)
        val html = ReportPrintShadow.lastHtml
        // The long English form follows from the Locale.ENGLISH that render passes to the
        // renderer.
        assertTrue(html, "datetime=\"2026-03-04\"" in html && ">March 4, 2026</time>" in html)
    }

    /**
     * Unlike the associate used above, this keeps every row in document order with duplicates,
     * because location and file sections repeat labels such as Latitude and File name.
     */
    private fun rowsOf(html: String) = Regex("<tr>\\s*<th>([^<]*)</th>\\s*<td>(.*?)</td>\\s*</tr>", RegexOption.DOT_MATCHES_ALL)
        .findAll(html).map { it.groupValues[1] to it.groupValues[2].trim() }.toList()

    @Test
    fun aLocationSectionShowsEachEntrysAddressAndCoordinates() {
        val json = Json.parseToJsonElement(
            """{"identifier":"$id","name":"Home damage","acquisitionsGroup":[{"acquisition":[
                 {"@type":"FormAcquisition","formData":{"name":{"@value":"Site address"},
                   "value":{"@type":"Place","latitude":44.4949,"longitude":11.3426,"address":"Via Roma 1, Bologna"}}},
                 {"@type":"LocationAcquisition","location":{"@type":"Place","latitude":44.5,"longitude":11.35,
                   "horizontalAccuracy":{"@type":"QuantitativeValue","value":5,"unitText":"m"}}},
                 {"@type":"FormAcquisition","formData":{"name":{"@value":"Unknown place"},"value":"none"}}]}]}"""
        ).jsonObject
        // The path points at the whole acquisition array, and the section writes one entry for
        // each element.
        render("$[location-acquisition](acquisitionsGroup[0].acquisition)\n", json)
        val html = ReportPrintShadow.lastHtml
        assertTrue(html, "<h3 class=\"section-title\">Location</h3>" in html)
        assertTrue(html, ">Site address</span>" in html && ">Detected location</span>" in html)
        val rows = rowsOf(html)
        // The entered address links to its map; the detected place has no address and no geocoder here.
        assertEquals(
            "<a href='https://www.google.com/maps/dir/?api=1&destination=Via+Roma+1%2C+Bologna' >Via Roma 1, Bologna</a>",
            rows.first { it.first == "Entered address" }.second
        )
        // No geocoder is available under Robolectric, so the detected place, which has no address,
        // falls back to the "No address found" link.
        assertTrue(rows.toString(), rows.single { it.first == "Detected address" }.second.endsWith(">No address found</a>"))
        // The Latitude rows follow the array order: the entered place first, then the detected
        // location.
        assertEquals(listOf("44.4949", "44.5"), rows.filter { it.first == "Latitude" }.map { it.second })
        assertEquals("5 m", rows.single { it.first == "Horizontal accuracy" }.second)
        // Both the entered place and the detected location have coordinates, so a distance row
        // between them is expected.
        assertTrue(rows.toString(), rows.any { it.first == "Distance from the detected location" })
        // An entry without a place gets a single row saying so.
        assertTrue(rows.toString(), "Location" to "No location" in rows)
    }

    @Test
    fun audioFileAndAppendedPdfSectionsListTheirFilesEntries() {
        val json = Json.parseToJsonElement(
            """{"identifier":"$id","name":"Home damage","acquisitionsGroup":[{"acquisition":[
                 {"@type":"AudioAcquisition","isLive":true,"formData":{"name":{"@value":"Neighbour statement"}},
                   "audio":{"@type":"AudioObject","fileName":"statement.m4a","sha256":"5d41402abc4b2a76b9719d911017c592",
                     "contentSize":"12 KB","relativeFilePath":"audio/statement.m4a"}},
                 {"@type":"FileAcquisition","isLive":false,"formData":{"name":{"@value":"Invoice"}},
                   "file":{"@type":"FileObject","fileName":"invoice.txt","fileExtension":"txt","sha256":"0cc175b9c0f1b6a831c399e269772661",
                     "contentSize":"3 KB","relativeFilePath":"files/invoice.txt"}},
                 {"@type":"FileAcquisition","file":[{"@type":"FileObject","fileName":"terms.pdf","fileExtension":"pdf",
                     "sha256":"92eb5ffee6ae2fec3ad71c777531578f","contentSize":"80 KB"}]}]}]}"""
        ).jsonObject
        // Each of the three blocks addresses one acquisition by its index, so each section renders
        // exactly one entry.
        render(
            "$[audio-acquisition](acquisitionsGroup[0].acquisition[0])\n\n$[file-acquisition](acquisitionsGroup[0].acquisition[1])\n\n" +
                "$[appended-pdf](acquisitionsGroup[0].acquisition[2])\n",
            json
        )
        val html = ReportPrintShadow.lastHtml
        val rows = rowsOf(html)
        // Without a wave image the title heads the audio's table; a live recording is marked verified.
        assertTrue(html, "<h3 class=\"section-title\">Neighbour statement</h3>" in html && "Verified content" in html)
        assertTrue(html, "<h3 class=\"section-title\">Invoice</h3>" in html)
        // The File name rows follow the order of the blocks in the template.
        assertEquals(listOf("statement.m4a", "invoice.txt", "terms.pdf"), rows.filter { it.first == "File name" }.map { it.second })
        // Only the audio and file sections use the Size label; the appended-PDF section reports
        // its size under File size.
        assertEquals(listOf("12 KB", "3 KB"), rows.filter { it.first == "Size" }.map { it.second })
        // The appended files are listed, numbered, before their pages follow the report's.
        assertTrue(html, "<h3 class=\"section-title\">Attachments</h3>" in html && ">Attachment 1</h4>" in html)
        assertEquals(listOf("80 KB"), rows.filter { it.first == "File size" }.map { it.second })
        assertEquals("pdf", rows.single { it.first == "File extension" }.second)
        // The sha256 strings from the JSON appear in the HTML exactly as given.
        assertTrue(html, "5d41402abc4b2a76b9719d911017c592" in html && "0cc175b9c0f1b6a831c399e269772661" in html)
        // Only the live recording gets the verified mark.
        assertEquals(1, Regex("Verified content").findAll(html).count())
    }

    @Test
    fun aCoverShowsTheDayOfTheAcquisitionTheReportsTitleAndItsSignatories() {
        val json = Json.parseToJsonElement(
            """{"identifier":"$id","name":"Home damage",
               "environmentAcquisition":{"ntpDateTime":{"@type":"NtpDateTime","dateAcquired":"2026-03-04T10:15:30Z"}},
               "acquisitionsGroup":[{"acquisition":[{"@type":"ElectronicSignatureAcquisition","signatory":{"givenName":"Anna","familyName":"Rossi"}},
                 {"@type":"OtpSignatureAcquisition","signatory":{"givenName":"Ben"}}]}]}"""
        ).jsonObject
        // The "@" path addresses the whole report object, which the cover needs for its date and
        // its signatures.
        render("$[cover](@)\n", json)
        val html = ReportPrintShadow.lastHtml
        assertTrue(html, Regex("<section class=\"cover\">\\s*<div class=\"cover\">").containsMatchIn(html))
        // The day comes from environmentAcquisition.ntpDateTime and is written in the long English
        // date form.
        assertTrue(html, Regex("class=\"date\">\\s*March 4, 2026\\s*</div>").containsMatchIn(html))
        // The report's own title is the cover's.
        assertTrue(html, Regex("class=\"title\">\\s*Kitchen flood\\s*</div>").containsMatchIn(html))
        val signatories = Regex("class=\"signatory\">\\s*([^<]*?)\\s*</div>").findAll(html).map { it.groupValues[1] }.toList()
        // Each signatory is its given name and family name joined by a space, or the given name
        // alone when no family name exists, in acquisition order.
        assertEquals(listOf("Anna Rossi", "Ben"), signatories)
    }

    @Test
    fun anExportIsRetriedWithGrowingTimeoutsAndItsLastFailureReachesTheCaller() = runBlocking {
        // The cast only works if the provided renderer is a ReportBuilder, which is what exposes
        // retryWithBackoff.
        val builder = component.reportRendererProvider.get() as ReportBuilder
        val errors = mutableListOf<Throwable>()
        // The first attempt outlasts its 100 ms, the second fails, the third gets 200 ms (300 capped) and finishes in 150.
        val attempts = mutableListOf<Int>()
        // The arguments are the attempt count, the initial timeout, the cap in ms, the growth
        // factor and a callback for each failure; the block receives a zero-based attempt index.
        val value = builder.retryWithBackoff(3, 100L, 200L, 3.0, { errors += it }) { attempt ->
            attempts += attempt
            when (attempt) {
                0 -> delay(150)
                1 -> error("printing failed")
                else -> delay(150)
            }
            "printed $attempt"
        }
        assertEquals("printed 2", value)
        assertEquals(listOf(0, 1, 2), attempts)
        // The first failure is a TimeoutCancellationException, which shows each attempt runs under
        // a coroutine timeout rather than being cut off some other way.
        assertTrue(errors[0] is TimeoutCancellationException)
        assertEquals("printing failed", errors[1].message)
        // When every attempt fails, the caller receives the last attempt's exception (index 1 of
        // 2), not the first one.
        val last = runCatching { builder.retryWithBackoff(2, 100L, 200L, 2.0, {}) { error("attempt $it") } }
        assertEquals("attempt 1", last.exceptionOrNull()?.message)
    }
}
