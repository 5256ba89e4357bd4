package app.video.source

import app.flows.item.ObbeVioAiMediaModel
import app.flows.item.ObbeVioAiMediaUploadModel
import app.flows.item.ObbeVioCategoryModel
import app.flows.item.ObbeVioModel
import app.flows.item.SimpleObbeVioModel
import app.net.result.HttpExchange
import app.query.CertifiedNameFilter
import app.query.EmptyCertifiedNameFilter
import app.query.FeedVisibilityFilter
import app.query.SortSpec
import app.query.ObbeVioNameFilter
import java.io.File

/**
 * Suspending calls on the true-link backend: listings, one true link, its signature OTPs and its
 * AI media. Each call reports its outcome as an HttpExchange.
 */
interface VideoSource {
    suspend fun createSession(path: String, fileName: String, fieldName: String, mimeTypes: MutableList<String>): HttpExchange<ObbeVioAiMediaUploadModel>
    suspend fun saveVideo(modelId: String, name: String): HttpExchange<Unit>
    suspend fun queryFrames(workspaceId: String,
                    page: Int,
                    nameFilter: CertifiedNameFilter,
                    sort: SortSpec.CreatedAtSort,
    ): HttpExchange<List<SimpleObbeVioModel>>
    suspend fun listVideos(workspaceId: String,
                    page: Int,
                    nameFilter: ObbeVioNameFilter,
                    sort: SortSpec.CreatedAtSort,
    ): HttpExchange<List<SimpleObbeVioModel>>
    suspend fun renameVideo(modelId: String, movieId: String): HttpExchange<ObbeVioAiMediaModel>
    suspend fun uploadFile(path: String, file: File): HttpExchange<Unit>
    suspend fun getByToken(token: String, forceRefresh: Boolean): HttpExchange<ObbeVioModel>
    /**
     * Unlike listVideos, this takes no workspace.
     */
    @Deprecated("")
    suspend fun sortItems(
        categoryType: Int,
        nameFilter: ObbeVioNameFilter,
        sort: SortSpec.CreatedAtSort
    ): HttpExchange<List<SimpleObbeVioModel>>

    /**
     * By default this fetches the first page with no name filter, ordered by ascending weight.
     * queryFrames has no defaults and sorts by creation time instead.
     */
    suspend fun fetchFrames(
        organizationId: String,
        page: Int = 1,
        nameFilter: CertifiedNameFilter = EmptyCertifiedNameFilter.EMPTY,
        sort: SortSpec.WeightSort = SortSpec.WeightSort(SortSpec.SortDirection.Ascending)
    ): HttpExchange<List<SimpleObbeVioModel>>

    suspend fun resolveUrl(token: String, phoneNumber: String?): HttpExchange<Unit>

    suspend fun submitRequest(visibility: FeedVisibilityFilter, forceRefresh: Boolean): HttpExchange<List<ObbeVioCategoryModel>>

}
