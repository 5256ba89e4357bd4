package app.flow.menu

import android.webkit.MimeTypeMap
import androidx.compose.ui.test.onNodeWithContentDescription
import app.files2.FileData.RootDirectory
import app.storage2.ContextPathResolver
import java.nio.file.Paths
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.createComposeRule

/** A captured video opened in the file preview: its type is read from the name and the player composes with no decoder. */
@RunWith(RobolectricTestRunner::class)
class FilePreviewRouteTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun videoFileShowsThePlayer() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4")
        context.filesDir.resolve("clip.mp4").writeBytes(ByteArray(16))
        val viewModel = FilePreviewViewModel(Paths.get("clip.mp4"), RootDirectory.Files, ContextPathResolver(context), context.contentResolver)
        assertEquals("video/mp4", viewModel.state.value.mimeType)

        // The player samples its position on every frame, so frames are stepped by hand.
        compose.mainClock.autoAdvance = false
        compose.setContent { FilePreviewRoute(viewModel, navigateUp = {}) }
        compose.mainClock.advanceTimeByFrame()
        compose.onNodeWithContentDescription("clip.mp4").assertExists()
    }
}
