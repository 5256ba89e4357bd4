/*
 * Collects the wallet view model's events while the launching coroutine runs, copying the credits
 * of each CreditsChanged event into the shared nullable Int state and ignoring every other event.
 */
package acquisition.list.ui

import app.wallet.ui.WalletEvent
import app.wallet.ui.WalletViewModel
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class CollectIntStateCoroutine(private val viewModel: WalletViewModel, private val intState: MutableState<Int?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This call suspends while events arrive; cancelling the scope stops the collection.
        viewModel.events.collect(IntStateCollector(intState))
    }

    private class IntStateCollector(private val intState: MutableState<Int?>) : FlowCollector<WalletEvent> {
        override suspend fun emit(value: WalletEvent) {
            if (value is WalletEvent.CreditsChanged) {
                intState.value = value.credits
            }
        }
    }
}
