/*
 * Holds the video and workspace sources plus the last query that loadCategories compares against.
 */
package app.cynevel

import app.network5.ChatService
import app.video.source.VideoSource

class CategorySource(
    val obbeVioDataSource: VideoSource,
    val workspaceDataSource: ChatService,
)
{
    var query : String = "" //last search query
}
