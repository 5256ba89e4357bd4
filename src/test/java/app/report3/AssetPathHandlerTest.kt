/*
 * Checks that the asset handler looks a relative path up in the app's files directory first and
 * then in its cache directory, and answers 404 when neither has the file.
 */
package app.report3

import app.storage2.ContextPathResolver
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AssetPathHandlerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val paths = ContextPathResolver(context)

    @Test
    fun servesReportFilesFromFilesThenCacheAndAnswers404Otherwise() {
        // At first only the cache copy exists, so the first lookup can only succeed by falling
        // back to the cache directory.
        context.cacheDir.resolve("r1").mkdirs()
        context.cacheDir.resolve("r1/map.json").writeText("{\"cached\":true}")
        val handler = AssetPathHandler(paths)
        val cached = handler.handle("r1/map.json")
        assertEquals("{\"cached\":true}", cached.data.bufferedReader().readText())
        // The same handler then finds a files-directory copy at the same relative path, so the
        // files copy wins once both exist and the earlier cache result is not reused.
        context.filesDir.resolve("r1").mkdirs()
        context.filesDir.resolve("r1/map.json").writeText("{\"files\":true}")
        assertEquals("{\"files\":true}", handler.handle("r1/map.json").data.bufferedReader().readText())
        assertEquals(404, handler.handle("r1/missing.json").statusCode)
    }
}
