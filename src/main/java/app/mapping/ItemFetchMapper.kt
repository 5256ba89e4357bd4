package app.mapping

import app.flows.item.ObbeVioAiMediaUploadModel
import app.net.result.HttpExchange
import network.models.ApiAiMediaUploadUrlRequest

/**
 * Calls createAiMedia with the file name, the field name and the analysis types. A
 * MessageExchange is returned unchanged, and a DataExchange is rewrapped with its original
 * request and response.
 */
suspend fun ObbeVioRepository.fetchItem(
    publicId: String,
    fileName: String,
    fieldName: String,
    types: List<String>
) = when (val result = api.createAiMedia(
    true_id = publicId,
    body = ApiAiMediaUploadUrlRequest(
        fileName = fileName,
        fieldName = fieldName,
        types = types
    )
)) {
    is HttpExchange.MessageExchange -> result
    is HttpExchange.DataExchange -> {
        val data = result.data
        HttpExchange.DataExchange(
            ObbeVioAiMediaUploadModel(
                fileToken = data.fileToken,
                fileName = data.fileName,
                uploadUrl = data.uploadUrl
            ),
            result.request,
            result.response
        )
    }
}
