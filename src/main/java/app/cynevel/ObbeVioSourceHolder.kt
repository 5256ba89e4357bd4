/*
 * Bundles the video, workspace-state and sync sources with the last query used by
 * collectWorkspaceTrueLinks.
 */
package app.cynevel

import app.network5.ChatService
import app.repository.SyncSource
import app.video.source.VideoSource

class ObbeVioSourceHolder(
    val obbeVioDataSource: VideoSource,
    val workspaceDataSource: ChatService,
    val policiesDataSource : SyncSource
) {
    var query = ""
}
