/*
 * Actions the transfer screen sends to its store: change the amount or destination ID, start, or
 * cancel.
 */
package app.credits.transfer

import app.mvi.StoreAction

sealed interface TransferAction : StoreAction {
    data class UpdateCreditsToTransfer(val amount: Int) : TransferAction
    data class UpdateDestinationId(val id: String) : TransferAction
    data object CancelTransfer : TransferAction
    data object StartTransfer : TransferAction
}
