/*
 * Reacts to a view state by calling the handler with the status's throwable when the status is an
 * error; any other status does nothing.
 */
package app.affiliation

import app.navigation.ErrorRetryHandlerAlt

class OnSuccessEffect(
    private val viewState: AffiliationViewState,
    private val onSuccess: ErrorRetryHandlerAlt,
) {
    suspend operator fun invoke() {
        when (val status = viewState.affiliationStatus) {
            is AffiliationStatus.ErrorState -> onSuccess(status.throwable)
            else -> Unit
        }
    }
}
