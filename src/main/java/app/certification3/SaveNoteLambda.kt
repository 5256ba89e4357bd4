/*
 * Sets LoadingState, reads the latest key from notesFlow, and passes it with note to deletePage.
 * Afterwards it sets SuccessState or an ErrorState holding the thrown cause.
 */
package app.certification3

import app.net.result.getOrThrow
import app.state2.LoadState
import kotlinx.coroutines.flow.first

internal class SaveNoteLambda(val viewModel: CertificationNotesViewModel, val note: String) {

        suspend operator fun invoke() {
                viewModel.updateStatus.value = LoadState.LoadingState
                // If no key was ever emitted, this suspends and the status stays LoadingState.
                val page = viewModel.notesFlow.first()
                try {
                        viewModel.certificationRepository.deletePage(page, note).getOrThrow()
                        viewModel.updateStatus.value = LoadState.SuccessState
                } catch (t: Throwable) {
                        viewModel.updateStatus.value = LoadState.ErrorState(t)
                }
        }
}
