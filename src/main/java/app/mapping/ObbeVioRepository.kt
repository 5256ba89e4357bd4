/*
 * Serves paged video lists, category lists, media details and uploads over ObbeVioApi, mostly
 * through the inherited fetchOrCache. Each cached method builds a string key from its arguments
 * and passes a lambda that performs the API call. The list methods send a fixed page size with an
 * offset from pageOffset. They convert each item of a DataExchange with toConfig and return a
 * MessageExchange unchanged. resolveUrl and saveVideo call the API directly without a key.
 */
package app.mapping

import app.cache.param.ParamCacheDataSource
import app.flows.item.ObbeVioAiMediaModel
import app.flows.item.ObbeVioAiMediaUploadModel
import app.flows.item.ObbeVioCategoryModel
import app.flows.item.ObbeVioModel
import app.flows.item.SimpleObbeVioModel
import app.flows.item.toConfig
import app.net.result.HttpExchange
import app.query.CertifiedNameFilter
import app.query.FeedVisibilityFilter
import app.query.SortSpec
import app.query.ObbeVioApi
import app.query.ObbeVioNameFilter
import app.video.source.VideoSource
import auth2.AuthRepository
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Sent as the limit of every paged request and used as the stride in pageOffset, so the two must
 * stay equal or pages will skip or overlap items.
 */
private const val pageSize = 50

class ObbeVioRepository(
    internal val api: ObbeVioApi,
    authStateProvider: AuthRepository,
    internal val userAgentName: String
) : ParamCacheDataSource(authStateProvider), VideoSource {
    // Converts a 1-based page number into an item offset.
    internal fun pageOffset(page: Int): Int {
        // A page of 0 or below throws IllegalArgumentException before any request is made.
        require(page > 0) { "page must be greater than 0" }
        // For example, page 1 gives offset 0 and page 3 gives (3 - 1) * 50 = 100.
        return (page - 1) * pageSize
    }

    override suspend fun listVideos(
        workspaceId: String,
        page: Int,
        nameFilter: ObbeVioNameFilter,
        sort: SortSpec.CreatedAtSort
    ): HttpExchange<List<SimpleObbeVioModel>> {
        // The key includes the page, filter and sort, so each combination gets its own key; the
        // filter and sort are rendered with their toString.
        val key = "getTrueLinksForWorkspace.$workspaceId.$page.${nameFilter}.$sort"
        return fetchOrCache(key, forceRefresh = false) {
            // The request and response of the API result are carried into the rebuilt
            // DataExchange, so only the item type changes.
            when (val result = api.getWorkspaceTrueLinks(workspaceId, pageSize, pageOffset(page), nameFilter, sort)) {
                is HttpExchange.MessageExchange -> result
                is HttpExchange.DataExchange -> HttpExchange.DataExchange(result.data.map { it.toConfig() }, result.request, result.response)
            }
        }
    }

    override suspend fun queryFrames(
        workspaceId: String,
        page: Int,
        nameFilter: CertifiedNameFilter,
        sort: SortSpec.CreatedAtSort
    ): HttpExchange<List<SimpleObbeVioModel>>  =
        fetchOrCache(key = "getTrueLinksOfUserForWorkspace.$workspaceId.$page.${nameFilter}.$sort", forceRefresh = false) {
            // This mirrors listVideos but calls the user-scoped endpoint and takes a
            // CertifiedNameFilter.
            when (val result = api.getUserWorkspaceTrueLinks(workspaceId, pageSize, pageOffset(page), nameFilter, sort)) {
                is HttpExchange.MessageExchange -> result
                is HttpExchange.DataExchange -> HttpExchange.DataExchange(result.data.map { it.toConfig() }, result.request, result.response)
            }
        }

    override suspend fun fetchFrames(
        organizationId: String,
        page: Int,
        nameFilter: CertifiedNameFilter,
        sort: SortSpec.WeightSort
    ): HttpExchange<List<SimpleObbeVioModel>>  = fetchOrCache(
        key = "getTrueLinksForCategory.$organizationId.$page.$nameFilter.$sort",
        forceRefresh = false,
    ) {
        // Categories are ordered by weight rather than creation time, and the organization id
        // fills both the key and the request.
        when (val result = api.getCategoryTrueLinks(organizationId, pageSize, pageOffset(page), nameFilter, sort)) {
            is HttpExchange.MessageExchange -> result
            is HttpExchange.DataExchange -> HttpExchange.DataExchange(result.data.map { it.toConfig() }, result.request, result.response)
        }
    }

    override suspend fun sortItems(
        categoryType: Int,
        nameFilter: ObbeVioNameFilter,
        sort: SortSpec.CreatedAtSort
    ): HttpExchange<List<SimpleObbeVioModel>>  {
        // This key has no page number, but it does include userAgentName, so results differ per
        // agent name and this call is not paged.
        val key = "getTrueLinksForApp.${userAgentName}.$categoryType.$nameFilter.$sort"
        return fetchOrCache(key, forceRefresh = false) {
            fetchEntryList(categoryType, nameFilter, sort)
        }
    }

    /**
     * The key takes both ids, but forceRefresh is always true here.
     */
    override suspend fun renameVideo(modelId: String, movieId: String): HttpExchange<ObbeVioAiMediaModel>  =
        fetchOrCache(key = "getAiMedia.$modelId.$movieId", forceRefresh = true) {
            fetchDetail(modelId, movieId)
        }

    override suspend fun resolveUrl(
        token: String,
        phoneNumber: String?
    ): HttpExchange<Unit> {
        // When phoneNumber is null, the body is an empty map.
        val body = buildMap {
            phoneNumber?.let { put("phoneNumber", it) }
        }
        return api.sendOtps(token, body)
    }

    /**
     * Unlike most methods here, the caller chooses forceRefresh.
     */
    override suspend fun getByToken(token: String, forceRefresh: Boolean): HttpExchange<ObbeVioModel>  =
        fetchOrCache(key ="getByToken.$token", forceRefresh = forceRefresh) {
            fetchRecord(token)
        }

    /**
     * The name argument is sent under the "code" field.
     */
    override suspend fun saveVideo(modelId: String, name: String) =
        api.validateOtps(modelId, mapOf("code" to name))

    override suspend fun uploadFile(path: String, file: File): HttpExchange<Unit>  =
        fetchOrCache(
            key = "uploadAiMedia.$path",
            forceRefresh = true,
        ) {
            // The file is wrapped as a generic binary body, whatever its real type.
            val fileBody = file.asRequestBody("application/octet-stream".toMediaType())
            api.uploadFile(path, fileBody)
        }

    override suspend fun createSession(
        path: String,
        fileName: String,
        fieldName: String,
        mimeTypes: MutableList<String>
    ): HttpExchange<ObbeVioAiMediaUploadModel>  =
        fetchOrCache(key = "createAiMediaUploadUrl.$path.$fileName.$fieldName", forceRefresh = true) {
            // mimeTypes is passed on but not included in the key, so two calls that differ only in
            // mime types share a key.
            fetchItem(path, fileName, fieldName, mimeTypes)
        }

    override suspend fun submitRequest(
        visibility: FeedVisibilityFilter,
        forceRefresh: Boolean
    ): HttpExchange<List<ObbeVioCategoryModel>> =
        fetchOrCache(
            key = "getAllObbeVioCategories.$visibility.${1}",
            forceRefresh = forceRefresh,
        ) {
            // The visibility filter sets both the key and the fetch, and the caller controls
            // refresh.
            fetchSortedList(visibility)
        }
}
