/*
 * Calls onConfirm from a coroutine only if the confirmed state reads true at that moment, and
 * otherwise does nothing.
 */
package app.pdf.ui

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

internal class WhenConfirmedContinuation(
  private val onConfirm: () -> Unit,
  private val confirmed: State<Boolean>,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    if (confirmed.value) {
      onConfirm()
    }
  }
}
