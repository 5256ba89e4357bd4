/*
 * Serves as a keyboard action callback that ignores its scope and clears focus through the given
 * FocusManager.
 */
package app.affiliation

internal class FocusDismissAction(
    private val focusState: androidx.compose.ui.focus.FocusManager,
) : (androidx.compose.foundation.text.KeyboardActionScope) -> Unit {
    override fun invoke(
        focusScope: androidx.compose.foundation.text.KeyboardActionScope,
    ) {
        // Passing false does not force the clear, so a focused element that captures focus keeps
        // it.
        focusState.clearFocus(false)
    }
}
