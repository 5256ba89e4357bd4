/*
 * Runs DownloadTokenAction against an API client pointed at a BackendStandIn server and checks
 * what DocumentDownloader records. In the first case the saved bytes are read from the app's files
 * directory, and their SHA-256 in hex must equal the stored hashCode, with progress at 1. In the
 * second case the API is wrapped so the attachment's metadata reports a different checksum; the
 * token must then be missing from the results, and an error must be logged through Logger2. The
 * teardown resets the logger delegate and stops the server so that one test's hooks don't carry
 * into the next.
 */
package app.form

import app.storage2.ContextPathResolver
import androidx.test.core.app.ApplicationProvider
import app.network3.UserAgentInterceptor
import app.query.ObbeVioApi
import app.schema.metadata.DirectoryResolver
import backend.BackendStandIn
import java.nio.file.Paths
import java.security.MessageDigest
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger2
import network.ObbeVioClient
import ntp.NTPDateTime
import ntp.TimeSource2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A flow's attachment downloaded from the backend stand-in and kept only when its SHA-256 matches. */
@RunWith(RobolectricTestRunner::class)
class DownloadTokenActionTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val backend = BackendStandIn()
    private val api = run {
        // The key is set as a system property before the client is built, inside the same
        // initializer.
        System.setProperty("zendaren.api.key", BackendStandIn.DEFAULT_API_KEY)
        // The client's base URL is the address returned when the backend server starts, and no ID
        // token is supplied.
        ObbeVioClient.obbeVioApi(ObbeVioClient.okHttpClient(UserAgentInterceptor("ZendaRen", 1, "1.0", "test"), idToken = { null }), baseUrl = backend.start())
    }
    private val paths = ContextPathResolver(context)
    private val clock = object : TimeSource2 {
        override fun now() = NTPDateTime(ZonedDateTime.now(), null)
    }

    @After
    fun tearDown() {
        Logger2.delegate = null
        backend.stop()
        // The downloads' state map woke Compose's snapshot notifier: let it run before the looper is reset.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
    }

    /**
     * Both tests use one flow id and resolve attachments under a directory named attachments.
     */
    private fun downloader(api: ObbeVioApi) = DocumentDownloader("tl-home-damage", api, DirectoryResolver(Paths.get("attachments")), paths, clock)

    @Test
    fun matchingChecksumKeepsTheFile() = runBlocking {
        val downloader = downloader(api)
        DownloadTokenAction("att-terms", downloader).run()
        val file = downloader.resultsByToken["att-terms"]!!.data
        val bytes = context.filesDir.resolve(file.relativeFilePath).readBytes()
        assertEquals("Terms of the home damage claim.", String(bytes))
        // Hex-encodes the digest as two lowercase digits per byte, the form the stored hashCode
        // must match.
        assertEquals(MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }, file.hashCode)
        // A finished download leaves its progress at exactly 1f.
        assertEquals(1f, downloader.progressByToken["att-terms"])
    }

    @Test
    fun mismatchingChecksumIsRefused() = runBlocking {
        val errors = mutableListOf<String?>()
        Logger2.delegate = object : Logger2 by Logger2 {
            // Keeps only ERROR entries, using the exception's message or, without one, the extra
            // text; every other member is delegated to Logger2.
            override fun log(type: Logger2.Level2, e: Throwable?, extra: String?, tag: String, msg: String?) { if (type == Logger2.Level2.ERROR) errors += e?.message ?: extra }
        }
        // The server's checksum no longer matches the bytes it serves.
        val tampered = object : ObbeVioApi by api {
            // Forwards to the real call and replaces only the sha256 field of its result.
            override suspend fun getAttachment(true_id: String, id: String) = api.getAttachment(true_id, id).copy(sha256 = "0".repeat(64))
        }
        val downloader = downloader(tampered)
        // Bounded to one second, so the test goes on to its checks even if the refused download
        // keeps waiting.
        withTimeoutOrNull(1_000) { DownloadTokenAction("att-terms", downloader).run() }
        assertFalse("att-terms" in downloader.resultsByToken)
        // errors.toString() is the failure message, so every logged error is shown if the first
        // one differs.
        assertTrue(errors.toString(), errors.first()!!.startsWith("Downloaded file sha256"))
    }
}
