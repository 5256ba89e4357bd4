package app.video.source

import app.query.CertifiedNameFilter
import app.query.EmptyCertifiedNameFilter
import app.query.SortSpec
import app.query.ObbeVioNameFilter
import app.query.VideoSubmissionRequest
import java.io.File
import java.time.Duration

/**
 * Suspending calls on a video backend. No call returns a value, so each one reports its outcome
 * only through its effects.
 */
interface VideoSource {
    suspend fun createSession(projectId: String, title: String, description: String, framesElapsedDuration: List<Duration>)
    suspend fun saveVideo(id: String, name: String)
    suspend fun queryFrames(id: String,
                    maxFrames: Int,
                    nameFilter: CertifiedNameFilter,
                    sort: SortSpec.CreatedAtSort,
    )
    suspend fun listVideos(id: String,
                    maxVideos: Int,
                    nameFilter: ObbeVioNameFilter,
                    sort: SortSpec.CreatedAtSort,
    )
    suspend fun renameVideo(id: String, name: String)
    suspend fun uploadFile(id: String, file: File)
    suspend fun setEnabled(id: String, enabled: Boolean)
    /**
     * Unlike listVideos, this takes no id.
     */
    @Deprecated("")
    suspend fun sortItems(
        maxItems: Int,
        nameFilter: ObbeVioNameFilter,
        sort: SortSpec.CreatedAtSort
    )

    /**
     * By default this fetches one frame with no name filter, ordered by ascending weight.
     * queryFrames has no defaults and sorts by creation time instead.
     */
    suspend fun fetchFrames(
        id: String,
        maxFrames: Int = 1,
        nameFilter: CertifiedNameFilter = EmptyCertifiedNameFilter,
        sort: SortSpec.WeightSort = SortSpec.WeightSort(SortSpec.Order.Ascending)
    )

    suspend fun resolveUrl(id: String, requestType: String)

    suspend fun submitRequest(request: VideoSubmissionRequest, enabled: Boolean)

}
