/*
 * Models each state of the report preview screen as one sealed hierarchy, starting at Idle.
 * Building covers report creation and export, Preview carries everything needed to show and pay
 * for the report, and Certifying, Uploading, Success, UploadError and CertificationErrorState
 * follow the certify and upload steps. Uploading carries an optional progress fraction, and
 * CertificationErrorState wraps a CertificationFailure.
 */
package app.report

import android.net.Uri
import app.billing2.PurchaseResult
import app.files2.FileData
import app.flows.item.ObbeVioFlowConfigurationModel
import auth2.AuthState
import kotlinx.serialization.json.JsonObject

sealed class PreviewUiState {

    data class Building(
        val exporting: Boolean = false,
        val error: Throwable? = null,
    ) : PreviewUiState()

    data class Preview(
        val authState: AuthState,
        val obbeVioFlowConfiguration: ObbeVioFlowConfigurationModel,
        val reportJson: JsonObject,
        val reportFile: FileData,
        val reportFileAbsoluteUri: Uri,
        val priceInCredits: Int,
        val product: ProductPreview?,
        val userAvailableCredits: Int?,
        val purchaseResult: PurchaseResult?,
        val canOpenReportPreview: Boolean,
    ) : PreviewUiState() {
        // Credits still missing to pay the price, never negative
        val remainingCredits = userAvailableCredits?.let { priceInCredits - it }?.coerceAtLeast(0)

        data class ProductPreview(
            val credits: Int,
            val formattedPrice: String,
            val productId: String,
        )
    }

    data object Idle : PreviewUiState()

    data class Success(
        val mediaWasUploaded: Boolean,
        val loggedIn: Boolean,
    ) : PreviewUiState()

    data object UploadError : PreviewUiState()

    data class CertificationErrorState(
        val error: CertificationFailure,
    ) : PreviewUiState()


    data object Certifying : PreviewUiState()

    data class Uploading(
        val progress: Float? = null,
    ) : PreviewUiState()

    companion object {
        /**
         * Screens start Idle, before any report is built.
         */
        val initial: PreviewUiState = Idle
    }
}
