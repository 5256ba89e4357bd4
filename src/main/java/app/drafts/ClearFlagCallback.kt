/*
 * Resets the shared flag to false. PaddedContent passes it to IntroSheet as the close callback.
 */
package app.drafts

import androidx.compose.runtime.MutableState

class ClearFlagCallback(
    val flag: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        flag.value = false
    }
}
