/*
 * Runs onClick first and then sets the shared flag to true, which makes PaddedContent show
 * IntroSheet.
 */
package app.drafts

import androidx.compose.runtime.MutableState

class SetFlagAndInvoke(
    val flag: MutableState<Boolean>,
    val onClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onClick()
        flag.value = true
    }
}
