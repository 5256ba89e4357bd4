/*
 * Writes a small JPEG into the app's files folder and hands it to `FileUploader`, using a
 * repository backed by the test backend. Each test waits for the upload job to finish, then checks
 * which of the two callbacks fired. With a known flow the success callback fires; with an unknown
 * flow it is the failure callback instead.
 */
package app.aianalysis

import app.storage2.ContextPathResolver
import android.graphics.Bitmap
import app.files2.FileData
import app.flows.item.ObbeVioAiMediaModel
import app.mapping.ObbeVioRepository
import app.network3.UserAgentInterceptor
import app.auth.FirebaseAuthRepository
import com.google.firebase.auth.FirebaseAuth
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import network.ObbeVioClient
import network.models.AiMediaStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The AI image check: the photo is compressed, uploaded to the backend stand-in, then polled until analysed. */
@RunWith(RobolectricTestRunner::class)
class FileUploaderTest {
    private val backend = BackendStandIn()
    private val context = RuntimeEnvironment.getApplication()
    private val paths = ContextPathResolver(context)
    /**
     * The key property is set just before the client is built, and the client sends no user token.
     */
    private val trueLinks = run {
        System.setProperty("zendaren.api.key", BackendStandIn.DEFAULT_API_KEY)
        val client = ObbeVioClient.okHttpClient(UserAgentInterceptor("ZendaRen", 1, "1.0", "test"), idToken = { null })
        val auth = FirebaseAuthRepository(FirebaseAuth.getInstance())
        ObbeVioRepository(ObbeVioClient.obbeVioApi(client, baseUrl = backend.start()), auth, "ZendaRen")
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Each call writes a 40 by 30 JPEG at quality 90 to `photo.jpg` in `filesDir`, the same place
     * the `FileData` below points to under the `Files` root.
     */
    private fun upload(trueLink: String): Pair<ObbeVioAiMediaModel?, Throwable?> = runBlocking {
        context.filesDir.resolve("photo.jpg").outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        var analysed: ObbeVioAiMediaModel? = null
        var failure: Throwable? = null
        // `upload` returns a job, and `join` waits for it, so one callback has run by the time the
        // pair is returned.
        FileUploader(paths, trueLinks).upload(
            this, trueLink, "photo", FileData("photo.jpg", FileData.RootDirectory.Files, "", null),
            rebroadcasting = false, deepfake = true, imageAnalysis = true, groupId = "damage",
            onFailure = { failure = it }, onSuccess = { analysed = it },
        ).join()
        // Returns the analysed model and the failure; on success the failure is null.
        analysed to failure
    }

    @Test
    fun photoIsUploadedAndPolledUntilAnalysed() {
        val (analysed, failure) = upload("tl-home-damage")
        assertEquals(null, failure)
        // The model that comes back has already been polled to `ANALYSED`.
        assertEquals(AiMediaStatus.ANALYSED, analysed!!.status)
        // The uploaded name starts with `compressed_`, so the compressed copy is what was sent,
        // not `photo.jpg`.
        assertTrue(analysed.fileName.startsWith("compressed_"))
    }

    @Test
    fun unknownTrueLinkEndsInFailure() {
        val (analysed, failure) = upload("no-such-link")
        assertEquals(null, analysed)
        // An unknown flow id makes the upload fail, and no model comes back.
        assertTrue(failure != null)
    }
}
