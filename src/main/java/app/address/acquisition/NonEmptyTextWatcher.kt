package app.address.acquisition

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Effect block that sets [nonEmpty] to true when [text] is not empty.
 */
internal class NonEmptyTextWatcher(
    private val text: MutableState<String>,
    private val nonEmpty: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Only ever sets the flag to true; empty text never resets it to false.
        if (text.value.length > 0) nonEmpty.value = true
    }
}
