package app.audio.recorder

import android.content.Context
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performClick
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import app.media2.PickerMode
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.createComposeRule

/** The clip player's play button prepares the loaded clip before playing it (playing an unprepared player does nothing). */
@RunWith(RobolectricTestRunner::class)
class AudioPlayerTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun playPreparesTheClip() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val player = PickerMode(PlayerFactory(context)())
        val clip = File(context.filesDir, "clip.mp4").apply { writeBytes(ByteArray(64)) }
        compose.setContent { AudioPlayer(player = player, uri = Uri.fromFile(clip)) }
        compose.onNode(hasClickAction()).performClick()
        // The unreadable clip may already have failed: a prepared player reports that error.
        assertTrue(player.player.playWhenReady && (player.player.playbackState != Player.STATE_IDLE || player.player.playerError != null))
        player.reset()
    }
}
