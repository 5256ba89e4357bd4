/*
 * Immutable state the notes screen renders: the certification, or null, and the update status.
 */
package app.certification3

import app.files2.Certification
import app.state2.LoadState

data class CertificationNotesViewState(
        val certification: Certification? = null,
        val updateStatus: LoadState = LoadState.IdleState,
) {
        companion object {
                val EMPTY = CertificationNotesViewState()
        }
}
