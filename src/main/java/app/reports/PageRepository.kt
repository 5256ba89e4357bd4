package app.reports

import app.submission.SubmissionService
import kotlinx.serialization.json.JsonObject

/**
 * loadPages yields pairs of an entry count and a page of certifications; the suspend members
 * return Any, so their results are untyped.
 */
interface PageRepository {
    fun getApi(): ItemListFlow
    suspend fun observePages(id: String): Any
    fun loadPages(page: Int, sortKey: String): PageResultFlow
    suspend fun syncItems(
        data: String,
        options: String,
        status: JsonObject,
        filters: SubmissionService,
        progress: String
    ): Any

    suspend fun fetchPage(query: String, action: Boolean): Any
    suspend fun authenticate(name: String): Any
    suspend fun searchPages(id: String, evt: String): Any
    suspend fun deletePage(id: String, bundle: String): Any
    suspend fun resolveToken(result: String): Any
}
