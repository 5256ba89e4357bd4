package flows

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A MutableStateFlow that Java code sets the way LogEventListener does: updateState(expected, value),
 * the form kotlinx's own state flow gives `value = new`; the expected value is not compared.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class MutableStateFlow2<T>(initial: T) : MutableStateFlow<T> by MutableStateFlow(initial) {
    fun updateState(expected: Any?, value: T) {
        this.value = value
    }
}
