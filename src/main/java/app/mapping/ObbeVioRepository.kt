package app.mapping

import app.cache.param.ParamCacheDataSource
import app.flows.item.toConfig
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
 * Every paged call asks for this many items, and pageOffset turns page numbers into offsets in
 * steps of this size.
 */
private const val pageSize = 50

class ObbeVioRepository(
    private val api: ObbeVioApi,
    authStateProvider: AuthRepository,
    private val userAgentName: String
) : ParamCacheDataSource(authStateProvider), VideoSource {
    // Converts a 1-based page number into an item offset.
    private fun pageOffset(page: Int): Int {
        // Page 0 or a negative page throws IllegalArgumentException before any request or cache
        // lookup happens.
        require(page > 0) { "page must be greater than 0" }
        // Example: page 3 gives an offset of (3 - 1) * 50 = 100.
        return (page - 1) * pageSize
    }

    override suspend fun listVideos(
        workspaceId: String,
        page: Int,
        nameFilter: ObbeVioNameFilter,
        sort: SortSpec.CreatedAtSort
    ): HttpResult<List<FileConfig>> {
        // The key holds every argument, so different pages, filters and sorts each get their own
        // cache entry. The filter and sort parts depend on their toString output.
        val key = "getTrueLinksForWorkspace.$workspaceId.$page.${nameFilter}.$sort"
        return fetchOrCache(key, refreshBypassCache = false) {
            // An error is passed back unchanged. On success only the items are converted, and meta
            // and extra are kept.
            when (val result = api.getTrueLinksForWorkspace(workspaceId, pageSize, pageOffset(page), nameFilter, sort)) {
                is HttpResult.Error -> result
                is HttpResult.Success -> HttpResult.Success(result.data.map { it.toConfig() }, result.meta, result.extra)
            }
        }
    }

    override suspend fun queryFrames(
        workspaceId: String,
        page: Int,
        nameFilter: CertifiedNameFilter,
        sort: SortSpec.CreatedAtSort
    ): HttpResult<List<FileConfig>>  =
        fetchOrCache(key = "getTrueLinksOfUserForWorkspace.$workspaceId.$page.${nameFilter}.$sort", refreshBypassCache = false) {
            when (val result = api.getTrueLinksOfUserForWorkspace(workspaceId, pageSize, pageOffset(page), nameFilter, sort)) {
                is HttpResult.Error -> result
                is HttpResult.Success -> HttpResult.Success(result.data.map { it.toConfig() }, result.meta, result.extra)
            }
        }

    override suspend fun fetchFrames(
        organizationId: String,
        page: Int,
        nameFilter: CertifiedNameFilter,
        sort: SortSpec.WeightSort
    ): HttpResult<List<FileConfig>>  = fetchOrCache(
        key = "getTrueLinksForCategory.$organizationId.$page.$nameFilter.$sort",
        refreshBypassCache = false,
    ) {
        when (val result = api.getTrueLinksForCategory(organizationId, pageSize, pageOffset(page), nameFilter, sort)) {
            is HttpResult.Error -> result
            is HttpResult.Success -> HttpResult.Success(result.data.map { it.toConfig() }, result.meta, result.extra)
        }
    }

    override suspend fun sortItems(
        categoryType: Int,
        nameFilter: ObbeVioNameFilter,
        sort: SortSpec.CreatedAtSort
    ): HttpResult<List<FileConfig>>  {
        // The key has no page of its own, so categoryType is what tells the cached entries apart.
        val key = "getTrueLinksForApp.${userAgentName}.$categoryType.$nameFilter.$sort"
        return fetchOrCache(key, refreshBypassCache = false) {
            // categoryType is used as the page here, so it must be at least 1 or pageOffset
            // throws.
            when (val result = api.getTrueLinksForApp(userAgentName, pageSize, pageOffset(categoryType), nameFilter, sort)) {
                is HttpResult.Error -> result
                is HttpResult.Success -> HttpResult.Success(result.data.map { it.toConfig() }, result.meta, result.extra)
            }
        }
    }

    override suspend fun renameVideo(modelId: String, movieId: String): HttpResult<GlobalSystemResource>  =
        fetchOrCache(key = "getAiMedia.$modelId.$movieId", refreshBypassCache = true) {
            api.getAiMedia(modelId, movieId)
        }

    override suspend fun resolveUrl(
        token: String,
        phoneNumber: String?
    ): HttpResult<GlobalSystemResource> {
        // When phoneNumber is null the key is left out, so the body is an empty map.
        val body = buildMap {
            phoneNumber?.let { put("phoneNumber", it) }
        }
        return api.getByToken(token, body)
    }

    override suspend fun setEnabled(token: String, enabled: Boolean): HttpResult<RecordItem>  =
        fetchOrCache(key ="getByToken.$token", refreshBypassCache = enabled) {
            api.fetchByToken(token)
        }

    override suspend fun saveVideo(modelId: String, name: String) =
        api.submitCode(modelId, mapOf("code" to name))

    override suspend fun uploadFile(path: String, file: File): HttpResult<GlobalSystemResource>  =
        fetchOrCache(
            key = "uploadAiMedia.$path",
            refreshBypassCache = true,
        ) {
            // The body is built inside the block, so no request body exists unless the fetch runs.
            val fileBody = file.asRequestBody("application/octet-stream".toMediaType())
            api.uploadFile(path, fileBody)
        }

    override suspend fun createSession(
        path: String,
        modelId: String,
        name: String,
        mimeTypes: MutableList<String>
    ): HttpResult<AiCreateEntry>  =
        fetchOrCache(key = "createAiMediaUploadUrl.$path.$modelId.$name", refreshBypassCache = true) {
            api.createAiMediaUploadUrl(path, modelId, name, mimeTypes)
        }

    override suspend fun submitRequest(
        visibility: FeedVisibilityFilter,
        refreshBypassCache: Boolean
    )  =
        fetchOrCache(
            key = "getAllObbeVioCategories.$visibility.${1}",
            refreshBypassCache = refreshBypassCache,
        ) {
            api.getAllObbeVioCategories(visibility)
        }
}
