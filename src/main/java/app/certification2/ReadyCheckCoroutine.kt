/*
 * Runs onClick only when the captured state's updateStatus is SuccessState; any other status does
 * nothing.
 */
package app.certification2

import app.state2.LoadState

class ReadyCheckCoroutine(val uiState: CertificationNameViewState, val onClick: () -> Unit) : Runnable {
    override fun run() {
        if (!(uiState.updateStatus is LoadState.SuccessState)) {
            return
        } else {
            onClick.invoke()
            return
        }
    }
}
