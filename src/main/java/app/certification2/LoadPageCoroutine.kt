/*
 * Runnable whose run launches a coroutine in the view model's scope that emits for text. run
 * returns without waiting.
 */
package app.certification2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadPageCoroutine(
    private val viewModel: CertificationNameViewModel,
    private val text: String
) : java.lang.Runnable {
    override fun run() {
        viewModel.viewModelScope.launch {
            CertificationNameEmitter(
                viewModel,
                text
            ).emit()
        }
    }
}
