package app.audio.recorder

import android.content.Context
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performClick
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import app.media2.PickerMode
import app.media2.PreviewVideoPlayer
import app.media2.VideoPlayer
import java.io.File
import org.junit.Assert.assertEquals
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

    /** After a pause the prepared clip shows the play button again, whose tap plays it on. */
    @Test
    fun aPausedClipCanBePlayedAgain() {
        val player = object : VideoPlayer by PreviewVideoPlayer() {
            val calls = mutableListOf<String>()
            override var isPlaying = false
            override var isPrepared = false
            override fun prepare() { isPrepared = true }
            override fun play() { calls += "play"; isPlaying = true }
            override fun pause() { calls += "pause"; isPlaying = false }
        }
        compose.setContent { AudioPlayer(player = player, uri = Uri.EMPTY) }
        repeat(3) {
            compose.onNode(hasClickAction()).performClick()
            compose.mainClock.advanceTimeBy(1_000)
        }
        // The first pause is the player's own, when it is shown.
        assertEquals(listOf("pause", "play", "pause", "play"), player.calls)
    }
}
