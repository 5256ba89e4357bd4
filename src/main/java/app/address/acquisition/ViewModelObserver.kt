/*
 * Effect cleanup that calls updateFromResult with null on the given state holder.
 */
package app.address.acquisition

import androidx.compose.runtime.DisposableEffectResult

private class ViewModelObserver(private val viewModel: SearchFormState) : DisposableEffectResult {
    override fun dispose() {
        viewModel.updateFromResult(null)
    }
}
