/*
 * Runs one update: it marks the status as loading, waits for a name from the view model, and calls
 * searchPages with that name and its own certification name. It then records success or the thrown
 * error.
 */
package app.certification2

import app.net.result.getOrThrow
import app.state2.LoadState
import kotlinx.coroutines.flow.first

class CertificationNameLoader(
    private val viewModel: CertificationNameViewModel,
    private val certificationName: String,
) {
    suspend fun load() {
        viewModel.updateStatus.value = LoadState.LoadingState
        // Suspends until a name is emitted; a name emitted earlier still counts because of the
        // replay.
        val name = viewModel.nameEvents.first()
        try {
            viewModel.certificationRepository.searchPages(
                name,
                certificationName,
            ).getOrThrow()
            viewModel.updateStatus.value = LoadState.SuccessState
        } catch (e: Throwable) {
            viewModel.updateStatus.value = LoadState.ErrorState(e)
        }
    }
}
