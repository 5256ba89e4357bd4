/*
 * Function object that writes each boolean it receives into the wrapped Compose state.
 */
package app.backup

import androidx.compose.runtime.MutableState

class BooleanStateSetterGamma(
    private val state: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
