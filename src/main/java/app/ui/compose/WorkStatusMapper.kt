/*
 * Turns each WorkManager WorkInfo it collects into a LoadState and forwards it to downstream.
 * Enqueued, running and blocked work count as loading, cancellation counts as idle, and failure
 * becomes an error whose message is the output data as text.
 */
package app.ui.compose

import androidx.work.WorkInfo
import app.state2.LoadState
import app.state2.LoadState.ErrorState
import app.state2.LoadState.IdleState
import app.state2.LoadState.LoadingState
import app.state2.LoadState.SuccessState
import kotlinx.coroutines.flow.FlowCollector

class WorkStatusMapper<T>(
    private val downstream: FlowCollector<LoadState>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T is not checked, so any value that is not a WorkInfo throws ClassCastException.
        val status = value as WorkInfo
        val newState = when (status.state) {
            WorkInfo.State.ENQUEUED,
            WorkInfo.State.RUNNING,
            WorkInfo.State.BLOCKED -> LoadingState
            WorkInfo.State.SUCCEEDED -> SuccessState
            WorkInfo.State.FAILED -> ErrorState(Exception(status.outputData.toString()))
            WorkInfo.State.CANCELLED -> IdleState
        }
        downstream.emit(newState)
    }
}
