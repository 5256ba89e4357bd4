/*
 * When invoked, passes the captured view state's pending signatures to onResult, reading that
 * property at call time.
 */
package app.acquisition.ui

import app.flows.item.ObbeVioSignature

internal class ItemsListDelivery(
    private val onResult: (List<ObbeVioSignature>) -> Unit,
    private val viewState: ObbeVioSettingsViewState,
) : () -> Unit {

    override fun invoke() = onResult(viewState.pendingSignatures)

}
