/*
 * Builds a report preview for the view model, then keeps the preview state in step with auth,
 * credits, billing and workspace changes. run loads the item by token, works out the preview gate,
 * builds the report JSON, starts price resolution in the background and exports the file, storing
 * file and JSON on the view model. A combined flow of four sources then feeds
 * PurchaseFlowCollector. It awaits the price and emits a Preview, and when credits remain it looks
 * up a credit product and emits a second Preview carrying it. A failure at any step ends in a
 * Building state holding the error.
 */
package app.report

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.account.model.canReportCertificationPolicy
import app.billing2.PurchaseResult
import app.files2.FileData
import app.flows.item.PriceType
import app.flows.item.ObbeVioModel
import app.net.result.getOrNull
import app.net.result.getOrThrow
import app.storage2.resolvePath
import app.workspace.WorkspaceModel
import auth2.AuthState
import billing.PurchaseState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.serialization.json.JsonObject
import logging.Logger2
import retry.retryWithBackoff

class ReportExportJob(private val viewModel: ReportPreviewViewModel) {

    suspend fun CoroutineScope.run() {
        runCatching {
            // Building(false) marks the time before the JSON exists, and Building(true) is set
            // once it does.
            viewModel.uiState.value = PreviewUiState.Building(false)
            val obbeVio: ObbeVioModel =
                viewModel.obbeVioDataSource.getByToken(viewModel.obbeVioId, false).getOrThrow()

            val reportTemplate = obbeVio.flowTemplate.configuration
            val uid = viewModel.workspaceDataSource.getState().value?.token

            val policies = viewModel.policiesSource.syncOnce().getOrNull()
            // Without a known user or loaded policies the preview stays enabled.
            val showPreviewGate = when (reportTemplate.hidePreview) {
                // When hidePreview is true the gate is always false. Otherwise, for example, a
                // known uid with loaded policies whose check returns false also gives false.
                true -> false
                false -> if (uid != null) {
                    policies?.canReportCertificationPolicy(uid) ?: true
                } else {
                    true
                }
            }
            val title: String = viewModel.formDataStore.titleFlow.value.orEmpty()
            val reportJson = try {
                viewModel.reportExporter.buildReport(obbeVio, viewModel.formDataStore)
            } catch (throwable: Throwable) {
                reportFailure(throwable)
                // runCatching is inline, so this return leaves run entirely, and onFailure never
                // sees this error.
                return
            }

            // Started in viewModelScope so the price is fetched while the export runs. A failure
            // is kept in the Deferred and only surfaces when PurchaseFlowCollector awaits it.
            val priceDeferred: Deferred<Int> =
                viewModel.viewModelScope.async { PriceResolver(viewModel).resolve(obbeVio, reportJson) }
            viewModel.uiState.value = PreviewUiState.Building(true)

            val file = try {
                val template = obbeVio.reportTemplate
                viewModel.reportExportService.exportReport(
                    reportData = reportJson,
                    template = template,
                    footerText = title,
                )
            } catch (throwable: Throwable) {
                viewModel.logger.info("Error while exporting report. Report UUID: ${viewModel.formDataStore.id}", viewModel.logger.tag(), throwable)
                viewModel.logger.debug(null, viewModel.logger.tag(), throwable)
                viewModel.uiState.value = PreviewUiState.Building(true, throwable)
                // Returning here means reportFile and reportJson keep their earlier values.
                return
            }
            // Both are stored only after JSON building and export have succeeded.
            viewModel.reportFile = file
            viewModel.reportJson = reportJson

            val billingFlow = viewModel.billingRepository.purchaseEvents
                .stateIn(viewModel.viewModelScope, SharingStarted.WhileSubscribed(), null)
            val authFlow = viewModel.authStateProvider.state
            val creditsFlow = viewModel.creditsFlow
            val workspaceFlow = viewModel.workspaceDataSource.getState()

            val collector = PurchaseFlowCollector(
                viewModel = viewModel,
                priceDeferred = priceDeferred,
                obbeVio = obbeVio,
                file = file,
                json = reportJson,
                showPreview = showPreviewGate,
            )
            // combineTransform emits nothing until each of the four flows has produced a value,
            // then reruns on every change.
            viewModel.uploadJob = combineTransform(
                authFlow,
                creditsFlow,
                billingFlow,
                workspaceFlow,
            ) { authState, credits, billingState, workspace ->
                // Nothing is shown until the auth state is known.
                if (authState == null) return@combineTransform
                // A credits pair is reduced to one Int by ScoreCalculator. Null credits stay null.
                collector(this, authState, credits?.let { (c, s) -> ScoreCalculator()(c, s) }, billingState, workspace)
            }
                .onEach { state -> viewModel.uiState.value = state }
                .launchIn(viewModel.viewModelScope)
        }.onFailure { throwable ->
            viewModel.logger.debug(null, viewModel.logger.tag(), throwable)
            // Catches any other failure in the block, such as getOrThrow failing to load the item.
            viewModel.uiState.value = PreviewUiState.Building(true, throwable)
        }
    }

    /**
     * Uses Building(false, ...) because the JSON was never built.
     */
    private fun reportFailure(throwable: Throwable) {
        viewModel.logger.info(
            "Error while creating report JSON+LD. Report UUID: ${viewModel.formDataStore.id}",
            viewModel.logger.tag(),
            throwable,
        )
        viewModel.logger.debug(null, viewModel.logger.tag(), throwable)
        viewModel.uiState.value = PreviewUiState.Building(false, throwable)
    }

    private class PriceResolver(private val viewModel: ReportPreviewViewModel) {
        suspend fun resolve(obbeVioModel: ObbeVioModel, json: JsonObject): Int =
            when (obbeVioModel.purchaseType) {
                // Third-party purchases cost 0, and a fixed price that is missing also becomes 0.
                PriceType.PaidByThirdParty -> 0
                PriceType.DynamicPrice -> viewModel.statusCodeFetcher.fetchStatusCode(json)
                PriceType.FixedPrice -> obbeVioModel.price ?: 0
            }
    }

    private class PurchaseFlowCollector(
        private val viewModel: ReportPreviewViewModel,
        private val priceDeferred: Deferred<Int>,
        private val obbeVio: ObbeVioModel,
        private val file: FileData,
        private val json: JsonObject,
        private val showPreview: Boolean,
    ) {
        /**
         * Runs once per combined emission and may emit one or two Preview states for it.
         */
        suspend operator fun invoke(
            collector: FlowCollector<PreviewUiState>,
            authState: AuthState,
            credits: Int?,
            billingState: PurchaseResult?,
            workspace: WorkspaceModel?,
        ) {
            // Custom workspaces get price 0 without awaiting. Otherwise the shared Deferred is
            // awaited, which returns the same result on every later emission.
            val price: Int = when (workspace) {
                null, is WorkspaceModel.Personal -> try {
                    priceDeferred.await()
                } catch (throwable: CancellationException) {
                    throw throwable
                } catch (throwable: Throwable) {
                    viewModel.logger.debug(null, viewModel.logger.tag(), throwable)
                    collector.emit(PreviewUiState.Building(true, throwable))
                    return
                }
                is WorkspaceModel.Custom -> 0
            }

            val configuration = obbeVio.flowTemplate.configuration
            // The resolved file path becomes a URI string, then is parsed back into a Uri for the
            // preview.
            val absolutePath = viewModel.pathsResolver.resolvePath(file).toUri().toString()
            val uri = Uri.parse(absolutePath)

            val initial = PreviewUiState.Preview(
                authState,
                configuration,
                json,
                file,
                uri,
                price,
                null,
                credits,
                billingState,
                showPreview,
            )
            // The preview is emitted before any product lookup, so it shows even if that lookup is
            // slow or fails.
            collector.emit(initial)

            val stepIndex = initial.remainingCredits
            // With remainingCredits null or at most 0, only the first Preview is emitted. With 3,
            // for example, a product for 3 credits is selected.
            if (stepIndex == null || stepIndex <= 0) {
                return
            }

            // States that are neither Error nor Ready emit nothing, so first() waits for the first
            // Error or Ready state.
            val isSubscribed = viewModel.subscriptionFlow
                .transformLatest { state ->
                    PurchaseStateMapper(this, state).invoke()
                }
                .first()

            // Uses the default retry settings of the helper.
            val creditProduct = retryWithBackoff {
                viewModel.billingRepository.selectSkuForCredits(stepIndex, isSubscribed)
            }

            val details = creditProduct.details
            val productPreview = PreviewUiState.Preview.ProductPreview(
                creditProduct.credits,
                details.oneTimePurchaseOfferDetails!!.formattedPrice,
                details.productId,
            )

            // The second emission repeats every field of the first and adds the product.
            collector.emit(initial.copy(product = productPreview))
        }
    }

    private class PurchaseStateMapper(
        private val collector: FlowCollector<Boolean>,
        private val purchaseState: PurchaseState,
    ) {
        /**
         * Error maps to false, and Ready maps to true only when its value is non-null.
         */
        suspend operator fun invoke() {
            when (purchaseState) {
                is PurchaseState.Error -> collector.emit(false)
                is PurchaseState.Ready -> collector.emit(purchaseState.value != null)
                else -> Unit
            }
        }
    }
}
