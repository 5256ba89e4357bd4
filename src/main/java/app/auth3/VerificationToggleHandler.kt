/*
 * Records a new flag value and clears the error message, using Compose's MutableState under the
 * MutableState2 alias.
 */
package app.auth3

import androidx.compose.runtime.MutableState as MutableState2

class VerificationToggleHandler(
    private val errorState: MutableState2<String?>,
    private val flagState: MutableState2<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(p: Boolean) {
        errorState.value = null
        flagState.value = p
    }
}
