/*
 * Bundles what loadTrueflows needs, including the build type checked for official builds, and the
 * last query.
 */
package app.cynevel

import app.build.BuildType
import app.network5.ChatService
import app.video.source.VideoSource

class CynevelSource(
    val obbeVioDataSource: VideoSource,
    val workspaceDataSource: ChatService,
    val configProvider : BuildType
)
{
    var query : String = "" //last search query
}
