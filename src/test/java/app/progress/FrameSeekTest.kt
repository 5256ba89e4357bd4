package app.progress

import androidx.compose.runtime.mutableStateOf
import app.media2.PreviewVideoPlayer
import app.media2.VideoPlayer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The frame picker's seek (step back/forward a frame, slider): the position stays within the video and playback stops. */
@RunWith(RobolectricTestRunner::class)
class FrameSeekTest {
    private class Player : VideoPlayer by PreviewVideoPlayer() {
        val calls = mutableListOf<String>()
        override fun pause() { calls += "pause" }
        override fun seekTo(position: Long) { calls += "seek $position" }
    }

    @Test
    fun seekKeepsThePositionWithinTheVideoAndPausesFirst() {
        val duration = Duration.ofSeconds(10)
        val position = mutableStateOf(Duration.ofSeconds(5))
        val player = Player()
        // A step back from the first frame stays at the start.
        seekTo(duration, player, position, -42)
        assertEquals(Duration.ZERO, position.value)
        // A step past the last frame stays at the end.
        seekTo(duration, player, position, 10_040)
        assertEquals(duration, position.value)
        seekTo(duration, player, position, 2_500)
        assertEquals(Duration.ofMillis(2_500), position.value)
        assertEquals(listOf("pause", "seek 0", "pause", "seek 10000", "pause", "seek 2500"), player.calls)
    }
}
