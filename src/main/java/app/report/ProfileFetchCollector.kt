/*
 * Fetches the affiliation code for a label and reports it as PurchaseState, emitting Loading first
 * and then exactly one Ready or Error.
 */
package app.report

import app.net.result.HttpExchange
import app.net.result.toNetworkThrowable
import app.workspace.AffiliationCode
import billing.PurchaseState
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileFetchCollector(private val owner: ReportPreviewViewModel) {
    suspend operator fun invoke(collector: FlowCollector<PurchaseState>, label: String) {
        collector.emit(PurchaseState.Loading)
        when (val result = this.owner.affiliationCodeDataSource.sendMessage(label)) {
            is HttpExchange.DataExchange<*> -> PurchaseState.Ready(result.data as AffiliationCode)
            is HttpExchange.MessageExchange -> {
                // A missing profile is not an error.
                when (result.response.code) {
                    // Only code 404 becomes Ready(null); every other response code, such as 500,
                    // becomes Error wrapping the network throwable.
                    404 -> PurchaseState.Ready(null)
                    else -> PurchaseState.Error(result.toNetworkThrowable())
                }
            }
        }.also { collector.emit(it) }
    }
}
