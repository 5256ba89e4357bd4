package app.mapping

import app.flows.item.AiAnalysis
import app.flows.item.DeepfakeAnalysis
import app.flows.item.DeepfakeScore
import app.flows.item.ImageAnalysis
import app.flows.item.RebroadcastingAnalysis
import app.flows.item.ObbeVioAiMediaModel
import app.net.result.HttpExchange

/**
 * A Failure is returned unchanged. On Success, each analysis below is null when any link in its
 * response chain is null, so a partial result still maps.
 */
suspend fun ObbeVioRepository.fetchDetail(
    publicId: String,
    token: String
) = when (val result = api.getAiMedia(
    publicId = publicId,
    token = token
)) {
    is HttpExchange.Failure -> result
    is HttpExchange.Success -> {
        val data = result.data
        HttpExchange.Success(
            ObbeVioAiMediaModel(
                fileToken = data.fileToken,
                fileName = data.fileName,
                analysis = AiAnalysis(
                    image = data.data?.imageAnalysis?.let {
                        // Only the labels are carried over from the image analysis form data.
                        ImageAnalysis(
                            labels = it.formData.labels
                        )
                    },
                    deepfake = data.data?.deepfake?.detection?.let {
                        // The real and fake scores are copied separately, each with its own flag.
                        DeepfakeAnalysis(
                            type = it.type,
                            real = DeepfakeScore(
                                flag = it.real.flag,
                                score = it.real.score
                            ),
                            fake = DeepfakeScore(
                                flag = it.fake.flag,
                                score = it.fake.score
                            )
                        )
                    },
                    rebroadcasting = data.data?.rebroadcasting?.response?.let {
                        // The response field isRebroadcasting is renamed to isRebroadcast here.
                        RebroadcastingAnalysis(
                            isRebroadcast = it.isRebroadcasting,
                            confidence = it.confidence
                        )
                    }
                ),
                status = data.status
            ),
            result.request,
            result.response
        )
    }
}
