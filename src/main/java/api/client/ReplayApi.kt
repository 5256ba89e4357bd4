package api.client

import app.net.result.HttpExchange
import certification.model.CertificationModel
import kotlinx.serialization.json.JsonObject

/**
 * The certification data source: delete, read, create and patch a certification of the backend.
 * Each call reports its result as an HttpExchange, so callers check data or message.
 */
interface ReplayApi {

    suspend fun sendRecording(
        obbeVioToken: String,
        workspaceToken: String?,
        sha256: String,
        reportId: String,
        signature: String,
        title: String?,
        jsonData: JsonObject,
    ): HttpExchange<Unit?>

    suspend fun fetchSessionConfig(
        reportId: String,
        title: String?,
        notes: String?,
    ): HttpExchange<Unit>

    suspend fun uploadChunk(
        reportId: String,
        obbeVioToken: String?,
        workspaceToken: String?,
    ): HttpExchange<CertificationModel>

    suspend fun sendRequest(
        reportId: String,
    ): HttpExchange<Unit?>
}
