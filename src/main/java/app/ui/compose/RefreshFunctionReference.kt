/*
 * A function reference that, when invoked, launches the receiver's refresh in its viewModelScope
 * and returns at once without waiting for the refresh.
 */
package app.ui.compose

import androidx.lifecycle.viewModelScope
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

class RefreshFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(
    arity,
    receiver,
    owner,
    name,
    signature,
    flags,
), Function0<Unit> {

    override operator fun invoke() {
        // The receiver must be a SyncStateViewModel, or the cast throws.
        val vm = receiver as SyncStateViewModel
        vm.viewModelScope.launch {
            vm.refresh()
        }
    }
}
