/*
 * Function value that calls reset on the VideoPlayer it is given.
 */
package app.audio.recorder

import app.media2.VideoPlayer

val MediaPlayerReleaser: (VideoPlayer) -> Unit = { mediaPlayer: VideoPlayer ->
    mediaPlayer.reset()
}
