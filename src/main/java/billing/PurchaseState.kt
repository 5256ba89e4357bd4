/*
 * Purchase flow states: idle, loading, ready with an optional affiliation code, or a network
 * error.
 */
package billing

import app.net.result.NetworkThrowable
import app.workspace.AffiliationCode

sealed class PurchaseState {
    data object Idle : PurchaseState()
    data object Loading : PurchaseState()
    /**
     * A plain class, so two Ready values are equal only when they are the same instance.
     */
    class Ready(val value: AffiliationCode?) : PurchaseState()
    data class Error(val exception: NetworkThrowable) : PurchaseState()
}
