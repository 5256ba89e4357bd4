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
    private val component = (RuntimeEnvironment.getApplication() as ZendaRenApplication).generatedComponent() as ApplicationComponent2
    private val id = "0b5c8a54-52b1-4a53-8e61-3d1fb2a1c7de"
    private val report = Json.parseToJsonElement(
        """{"identifier":"$id","name":"Home damage",
           "acquisitionsGroup":[{"acquisition":[{"@type":"LocationAcquisition","address":"Via Roma 1, Bologna"}]}]}"""
    ).jsonObject

    private fun render(template: String, json: JsonObject = report): Pair<String, java.nio.file.Path> {
        val renderer = component.reportRendererProvider.get()
        val file = component.pathResolverProvider.get().filesDirPath(Paths.get(id, renderer.cacheKeyOf(java.util.UUID.fromString(id))))
        Files.createDirectories(file.parent)
        // The printer drives its WebView on the main thread, which is this one: it runs while the render waits.
        val digest = GlobalScope.async(Dispatchers.IO) { renderer.renderReport(json, template, Locale.ENGLISH, null, "Kitchen flood", file) }
        repeat(600) {
            if (!digest.isCompleted) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        }
        return digest.getCompleted()!! to file
    }

    @Test
    fun theTemplateBecomesALabelledPdfPerPageBreakWhoseHashIsReturned() {
        val (digest, file) = render("# Home damage\n\nWater in the kitchen.\n\n===\n\nSigned on site.\n")
        val html = ReportPrintShadow.lastHtml
        assertTrue(html, html.startsWith("<!DOCTYPE html>"))
        assertTrue(html, "<h1>Home damage</h1>" in html && "<p>Water in the kitchen.</p>" in html)
        assertTrue(html, "class=\"force-break\"" in html)
        assertEquals(Hashing.sha256().hashBytes(Files.readAllBytes(file)).toString(), digest)
        PDDocument.load(file.toFile()).use { pdf ->
            assertEquals(2, pdf.numberOfPages)
            val text = PDFTextStripper().getText(pdf)
            assertTrue(text, "Page 1 of 2" in text && "Page 2 of 2" in text && "Report" in text)
            assertTrue(text, "Water in the kitchen." in text && "Signed on site." in text)
        }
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
        assertTrue(html, "datetime=\"2026-03-04T10:15:30Z\"" in html && ">2026-03-04</time>" in html)
        // The environment section: the report's identifier, a quantity with its unit, an array
        // joined, a boolean by its label; null and unknown-typed values leave no row.
        val rows = Regex("<tr>\\s*<th>([^<]*)</th>\\s*<td>(.*?)</td>\\s*</tr>", RegexOption.DOT_MATCHES_ALL)
            .findAll(html).associate { it.groupValues[1] to it.groupValues[2].trim() }
        assertEquals(id, rows["REPORT_ID"])
        assertEquals("87 %", rows["BATTERY"])
        assertEquals("en, it", rows["DEVICE_LANGUAGE"])
        assertEquals("BOOLEAN_TRUE", rows["APP_NAME"])
        assertTrue(rows.toString(), "NTP_DATE_TIME" in rows && "WIFI_SSID" !in rows && "DEVICE_MODEL" !in rows)
    }

    @Test
    fun anExportIsRetriedWithGrowingTimeoutsAndItsLastFailureReachesTheCaller() = runBlocking {
        val builder = component.reportRendererProvider.get() as ReportBuilder
        val errors = mutableListOf<Throwable>()
        // The first attempt outlasts its 100 ms, the second fails, the third gets 200 ms (300 capped) and finishes in 150.
        val attempts = mutableListOf<Int>()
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
        assertTrue(errors[0] is TimeoutCancellationException)
        assertEquals("printing failed", errors[1].message)
        val last = runCatching { builder.retryWithBackoff(2, 100L, 200L, 2.0, {}) { error("attempt $it") } }
        assertEquals("attempt 1", last.exceptionOrNull()?.message)
    }
}
