/*
 * Models the credit transfer screen as one of three states: nothing loaded yet, editable form
 * values with derived button flags, or a completed transfer.
 */
package app.credits.transfer

import app.mvi.UiState

sealed interface CreditTransferState : UiState {

  data class TransferCompleted(
    val userCredits: Int,
    val transferedCredits: Int,
  ) : CreditTransferState

  data class Data(
    val userCredits: Int,
    val creditsToTransfer: Int,
    val destinationId: String,
    val destinationIdIsValid: Boolean,
    val canAddCredits: Boolean,
    val canSubtractCredits: Boolean,
    val canTransferCredits: Boolean,
  ) : CreditTransferState

  data object Init : CreditTransferState
}
