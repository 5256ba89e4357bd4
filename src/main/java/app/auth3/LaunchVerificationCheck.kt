/*
 * Both functions start sendVerificationEmailCoroutine in the view model's own scope and return
 * without waiting for it, so the work is not tied to the caller's coroutine.
 */
package app.auth3

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun launchVerificationCheck(
        viewModel: AuthViewModel,
)
{
    viewModel.viewModelScope.launch { sendVerificationEmailCoroutine(viewModel) }
}

internal suspend fun startVerificationCheck(
        viewModel: AuthViewModel,
)
{
    viewModel.viewModelScope.launch { sendVerificationEmailCoroutine(viewModel) }
}
