package app.mapping

import app.flows.item.AiAnalysis
import app.flows.item.DeepfakeAnalysis
import app.flows.item.DeepfakeDetectionModel
import app.flows.item.ImageAnalysisModel
import app.flows.item.RebroadcastingAnalysis
import app.flows.item.ObbeVioAiMediaModel
import app.net.result.HttpExchange

/**
 * A MessageExchange is returned unchanged. On DataExchange, each analysis below is null when any
 * link in its response chain is null, so a partial result still maps.
 */
suspend fun ObbeVioRepository.fetchDetail(
    publicId: String,
    token: String
) = when (val result = api.getAiMedia(
    true_id = publicId,
    id = token
)) {
    is HttpExchange.MessageExchange -> result
    is HttpExchange.DataExchange -> {
        val data = result.data
        HttpExchange.DataExchange(
            ObbeVioAiMediaModel(
                id = data.fileToken,
                fileName = data.fileName,
                result = AiAnalysis(
                    imageAnalysisData = data.data?.imageAnalysis?.let {
                        // Only the acquisition groups are carried over from the image analysis
                        // form data.
                        ImageAnalysisModel(
                            data = it.formData.acquisitionsGroups
                        )
                    },
                    deepfake = data.data?.deepfake?.response?.let {
                        // The ai and human detections are copied separately, each with its own flag.
                        DeepfakeAnalysis(
                            verdict = it.verdict,
                            ai = DeepfakeDetectionModel(
                                isDetected = it.ai.isDetected,
                                confidence = it.ai.confidence
                            ),
                            human = DeepfakeDetectionModel(
                                isDetected = it.human.isDetected,
                                confidence = it.human.confidence
                            )
                        )
                    },
                    rebroadcasting = data.data?.rebroadcasting?.response?.let {
                        RebroadcastingAnalysis(
                            isRebroadcasting = it.isRebroadcasting,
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
