package app.media2

import java.nio.file.Path
import java.time.Duration

/** The video metadata readers of VideoMetadata.kt under the name the frame editor and the video field call them by. */
object VideoMetadata {
    fun getAspectRatio(videoPath: Path): Float? = app.media2.getAspectRatio(videoPath)
    fun getVideoDuration(videoPath: Path): Duration = app.media2.getVideoDuration(videoPath)
    fun getFrameTimestamps(videoPath: Path): List<Duration> = app.media2.getFrameTimestamps(videoPath)
    fun formatTime(position: Duration, totalDuration: Duration): String = position.formatTime(totalDuration)
}
