/*
 * Holds the video and workspace-state sources plus the last query seen by
 * collectWorkspaceTrueFlows.
 */
package app.cynevel

import app.network5.ChatService
import app.video.source.VideoSource

class WorkspaceCyneVelSourceHolder(
    val obbeVioDataSource: VideoSource,
    val workspaceDataSource: ChatService
) {
    var query = ""
}
