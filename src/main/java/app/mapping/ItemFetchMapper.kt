package app.mapping

import app.flows.item.ObbeVioAiMediaUploadModel
import app.net.result.HttpExchange
import network.models.ApiAiMediaUploadUrlRequest

/**
 * Calls createAiMedia with the file names and CTA texts. A Failure is returned unchanged, and a
 * Success is rewrapped with its original request and response.
 */
suspend fun ObbeVioRepository.fetchItem(
    publicId: String,
    appCtaText: String,
    webCtaText: String,
    fileNames: List<String>
) = when (val result = api.createAiMedia(
    publicId = publicId,
    request = ApiAiMediaUploadUrlRequest(
        appCtaText = appCtaText,
        webCtaText = webCtaText,
        fileNames = fileNames
    )
)) {
    is HttpExchange.Failure -> result
    is HttpExchange.Success -> {
        val data = result.data
        HttpExchange.Success(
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
