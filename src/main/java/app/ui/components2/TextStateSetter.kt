/*
 * Wraps a MutableState as a one-argument callback that writes each received string into it.
 */
package app.ui.components2

import androidx.compose.runtime.MutableState

    class TextStateSetter(private val textState: MutableState<String>) :
        Function1<String, Unit> {
        override fun invoke(value: String) {
            textState.value = value
        }
    }
