/*
 * Certifies the report and then starts its upload, moving uiState from Certifying to either
 * Success or CertificationErrorState. After certify succeeds, its reportId is emitted on
 * uploadChannel, and the upload then runs either in a viewModelScope coroutine or through an
 * enqueued UploadSpawnerWorker. On any failure it tries to read a structured error body and
 * removes the local signatures whose challenge codes were rejected.
 */
package app.report

import androidx.lifecycle.viewModelScope
import app.flows.item.LoginRequirement
import app.flows.item.ObbeVioModel
import app.net.result.getOrThrow
import app.workspace.WorkspaceModel
import com.zendaren.feature.sync.workers.UploadSpawnerWorker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import logging.Logger2
import retrofit2.HttpException

internal class UploadSyncLambda(private val owner2: ReportPreviewViewModel) {

    suspend operator fun invoke() {
        try {
            this.owner2.uiState.value = PreviewUiState.Certifying
            val model: ObbeVioModel = this.owner2.obbeVioDataSource.getByToken(this.owner2.obbeVioId, false).getOrThrow()
            // reportFile and reportJson must be set before invoke; if either is null, the call
            // throws and ends in the Unknown failure path.
            val token = this.owner2.reportFile!!
            val multipartBody: JsonObject = this.owner2.reportJson!!
            val certifyResponse = this.owner2.subscriptionSource.certify(
                multipartBody,
                token,
                this.owner2.formDataStore.titleFlow.value,
                model.token
            )
            this.owner2.uploadChannel.emit(certifyResponse.reportId)

            // A custom workspace or any login requirement keeps the upload in a coroutine, and any
            // previous uploadJob is cancelled first so only the new one stays tracked.
            if (this.owner2.workspaceDataSource.getState().value is WorkspaceModel.Custom || model.flowTemplate.configuration.login != LoginRequirement.Disabled) {
                this.owner2.uploadJob?.cancel(null)
                this.owner2.uploadJob = this.owner2.viewModelScope.launch { this@UploadSyncLambda.owner2.uploadCoroutine(this) }
            } else {
                // Otherwise the worker is enqueued with the first value read from uploadChannel,
                // and Success is set at once without waiting for the upload.
                UploadSpawnerWorker.enqueue(
                    this.owner2.workManager,
                    this.owner2.uploadChannel.first(),
                    true
                )
                this.owner2.uiState.value = PreviewUiState.Success(
                    false,
                    this.owner2.productFlow.value
                )
            }
        } catch (th: Throwable) {
            this.owner2.logger.debug(null, this.owner2.logger.tag(), th)
            val failure: CertificationFailure
            val deserialized: CertificationErrorResponse? = try {
                // Only an HttpException with a readable body can parse; any other throwable, a
                // null body or unparsable JSON yields null, which leads to Unknown.
                val response = (th as HttpException).response()?.errorBody()?.string()
                this.owner2.json.decodeFromString(
                    CertificationErrorResponse.serializer(),
                    response!!
                )
            } catch (e: Throwable) {
                null
            }
            failure = if (deserialized != null) {
                CertificationFailure.SignaturesError(
                    deserialized.code,
                    deserialized.otps,
                    th
                )
            } else {
                CertificationFailure.Unknown(th)
            }
            // Drop the local signatures whose challenge was rejected.
            if (failure is CertificationFailure.SignaturesError) {
                // For each rejected code, the first settings entry with a matching challengeCode
                // is removed; codes that match no entry are ignored.
                failure.failedOtps.forEach { challenge ->
                    (this.owner2.formDataStore.settingsFlow.value.entries
                        .find { entry -> entry.value.challengeCode == challenge })?.let { signatureLocalRef ->
                        this.owner2.formDataStore.removeSignature(signatureLocalRef.key, signatureLocalRef.value)
                    }
                }
            }
            this.owner2.uiState.value = PreviewUiState.CertificationErrorState(failure)
        }
    }
}
