/*
 * Feeds the view model's outcome events into two Compose states, a success flag and an error
 * holder. Invoking it suspends while collecting, and the nested collector sets the flag on
 * CreditsTransfered or stores the throwable on Error, leaving the other state untouched.
 */
package app.credits.transfer

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class CollectStateEffect(
    private val viewModel: CreditTransferViewModel,
    visible: MutableState<Boolean>,
    error: MutableState<Throwable?>,
) {
    /**
     * Built once per instance, so repeated invocations reuse the same collector and states.
     */
    private val onCollect =
        StateFlowCollector(
            errorState = error,
            successState = visible,
        )

    suspend operator fun invoke() {
        viewModel.events.collect(onCollect)
    }

    class StateFlowCollector(
        private val errorState: MutableState<Throwable?>,
        private val successState: MutableState<Boolean>,
    ) : FlowCollector<TransferOutcome> {
        override suspend fun emit(value: TransferOutcome) {
            when (value) {
                TransferOutcome.CreditsTransfered -> successState.value = true
                is TransferOutcome.Error -> errorState.value = value.error
            }
        }
    }
}
