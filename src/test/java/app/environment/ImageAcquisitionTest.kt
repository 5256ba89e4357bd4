/*
 * Builds the report JSON for one photo with ImageAcquisition and ImageObjectBuilder, then reads
 * values back by key path to check where they land. The photo is a 64-byte file directly inside
 * the report directory, so its relative path is just its file name. An AiAnalysis carrying a
 * deepfake result and a rebroadcasting result is attached, and its verdicts and confidences are
 * checked one by one.
 */
package app.environment

import androidx.test.core.app.ApplicationProvider
import app.flows.item.AiAnalysis
import app.flows.item.DeepfakeAnalysis
import app.flows.item.DeepfakeDetectionModel
import app.flows.item.RebroadcastingAnalysis
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A photo answer in the report JSON: its file's details, hash and AI verdicts where the renderer reads them. */
@RunWith(RobolectricTestRunner::class)
class ImageAcquisitionTest {
    @Test
    fun photoCarriesItsFileDetailsHashAndAiVerdicts() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val base = File(context.filesDir, "report-1").apply { mkdirs() }
        // The expected sha256 is the value given to ImageContext, not a digest of these bytes.
        val photo = File(base, "kitchen.jpg").apply { writeBytes(ByteArray(64)) }
        val analysis = AiAnalysis(
            deepfake = DeepfakeAnalysis("ai", DeepfakeDetectionModel(true, 0.87), DeepfakeDetectionModel(false, 0.13)),
            rebroadcasting = RebroadcastingAnalysis("false", 0.25f),
        )
        val json: JsonObject = ImageAcquisition().apply {
            // The origin is set on the context before building; FileOrigin.Device must appear as
            // the text device.
            addImage(ImageObjectBuilder(ImageContext(context, base.toPath(), photo.toPath(), "ab12", analysis).apply { origin = FileOrigin.Device }))
        }.build()

        val image = json["image"]!!.jsonArray.single().jsonObject
        // Walks nested objects key by key and returns the last value's text; a missing key fails
        // on the non-null assertion.
        fun at(vararg path: String) = path.fold(image as kotlinx.serialization.json.JsonElement) { e, k -> e.jsonObject[k]!! }.jsonPrimitive.content
        assertEquals(
            listOf("ImageAcquisition", "kitchen.jpg", "kitchen.jpg", "ab12", "device"),
            listOf(json["@type"]!!.jsonPrimitive.content, at("relativeFilePath"), at("fileName"), at("sha256"), at("origin")),
        )
        // Values are compared as text: 0.87 and 0.13 keep their digits, the 0.25f float must print
        // as 0.25, and the rebroadcasting verdict, passed as the string false, comes out
        // unchanged.
        assertEquals(
            listOf("ai", "0.87", "0.13", "false", "0.25"),
            listOf(at("aiAnalysis", "deepfake", "verdict"), at("aiAnalysis", "deepfake", "ai", "confidence"),
                at("aiAnalysis", "deepfake", "human", "confidence"), at("aiAnalysis", "rebroadcasting", "isRebroadcasting"),
                at("aiAnalysis", "rebroadcasting", "confidence")),
        )
    }
}
