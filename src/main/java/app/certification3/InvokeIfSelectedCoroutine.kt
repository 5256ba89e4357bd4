/*
 * Suspend block that calls the callback only if the model's update status is
 * LoadState.SuccessState when it runs, and otherwise does nothing.
 */
package app.certification3

import app.state2.LoadState
import kotlinx.coroutines.CoroutineScope

class InvokeIfSelectedCoroutine(
    private val model: CertificationNotesViewState,
    private val callback: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (model.updateStatus is LoadState.SuccessState) {
            callback()
        }
    }
}
