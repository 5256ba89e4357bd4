/*
 * An immutable snapshot of the observed certification and update status; DEFAULT is the empty idle
 * state.
 */
package app.certification2

import app.files2.Certification
import app.state2.LoadState

data class CertificationNameViewState(
    val certification: Certification? = null,
    val updateStatus: LoadState = LoadState.IdleState,
) {
    companion object {
        val DEFAULT = CertificationNameViewState()
    }
}
