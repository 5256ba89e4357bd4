/*
 * Launches refreshTrigger on the view model's own scope and returns at once; the work stops when
 * that scope is cancelled.
 */
package app.drafts

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private class LaunchReference(private val receiver: DraftEditorViewModel) : () -> Unit {
    override fun invoke() {
        with(receiver) {
            viewModelScope.launch {
                refreshTrigger()
            }

        }
    }
}
