/*
 * Declares the report storage contract: a stream of all certifications, a stream for one id, paged
 * loading, and operations that report their result as an Outcome instead of a bare value.
 */
package app.reports

import app.files2.Certification
import app.media3.FileMetadata
import app.net.result.Outcome
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonObject

/**
 * loadPages yields pairs of an entry count and a page of certifications.
 */
interface PageRepository {
    fun api(): Flow<List<Certification>>
    /**
     * Unlike api and loadPages it suspends, so implementations may do suspending work before
     * handing back the flow.
     */
    suspend fun observePages(id: String): Flow<Certification>
    fun loadPages(page: Int, sortKey: String): Flow<Pair<Int, List<Certification>>>
    suspend fun syncItems(
        data: String,
        options: String?,
        status: JsonObject,
        filters: FileMetadata,
        progress: String
    ): Outcome<Certification>

    suspend fun fetchPage(query: String, action: Boolean): Outcome<Certification>
    suspend fun authenticate(name: String): Outcome<Certification>
    suspend fun searchPages(id: String, evt: String): Outcome<Certification>
    suspend fun deletePage(id: String, bundle: String): Outcome<Certification>
    suspend fun resolveToken(result: String): Outcome<Certification>
}
