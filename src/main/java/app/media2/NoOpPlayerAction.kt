/*
 * A callback that accepts a player and does nothing, used as the default creation hook.
 */
package app.media2

object NoOpPlayerAction : (VideoPlayer) -> Unit {
    override fun invoke(player: VideoPlayer) {
        // No-op implementation
    }
}
