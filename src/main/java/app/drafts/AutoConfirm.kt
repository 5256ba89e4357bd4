/*
 * Click handler that calls the provider with true, reports true plus that result to the callback,
 * and then hides the visible flag.
 */
package app.drafts

import app.util.MutableState2

class AutoConfirm(
    private val provider: ToggleReference,
    private val onResult: DraftLoadedCallback,
    private val visible: MutableState2<Boolean>
) : () -> Unit {
    override fun invoke() {
        val result = provider(true)
        onResult(true, result)
        visible.value = false
    }
}
