/*
 * Events a transfer emits: success, or failure carrying the network error.
 */
package app.credits.transfer

import app.mvi.StoreEvent
import app.net.result.NetworkThrowable

sealed interface TransferOutcome : StoreEvent {
    data object CreditsTransfered : TransferOutcome
    data class Error(val error: NetworkThrowable) : TransferOutcome
}
