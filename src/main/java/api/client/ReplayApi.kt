package api.client

import app.net.result.Outcome
import kotlinx.serialization.json.JsonObject

/**
 * Every call reports its result as an Outcome, so callers check Success or Failure.
 */
internal interface ReplayApi {

    suspend fun sendRecording(
        apiKey: String,
        distinctId: String,
        idempotencyKey: String,
        contentType: String,
        path: String,
        host: String,
        body: JsonObject,
    ): Outcome<Unit>

    /**
     * A Success may still carry null, so callers must handle a missing config.
     */
    suspend fun fetchSessionConfig(
        apiKey: String,
        distinctId: String,
        projectId: String,
    ): Outcome<JsonObject?>

    suspend fun uploadChunk(
        url: String,
        headers: String,
        file: String,
    ): Outcome<Unit>

    suspend fun sendRequest(
        url: String,
    ): Outcome<Unit>
}
