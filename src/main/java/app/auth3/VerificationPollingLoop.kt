package app.auth3

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Checks the verification status every 2 seconds while [mainScope] is active.
 */
internal suspend fun verificationPollingLoop(
        mainScope: CoroutineScope,
        viewModel: AuthViewModel,
        onVerified: () -> Unit,
        isVerifiedState: State<Boolean>,
)
{
    // An already verified state calls onVerified at once, with no delay.
    if (isVerifiedState.value)
    {
        onVerified()
        return
    }
    // Exit if scope is no longer active
    if (!mainScope.isActive) return
    // The first check happens 2 seconds after entry.
    delay(2000L)
    while (true)
    {
        // Launched in viewModelScope without waiting, so checks outlive mainScope and may overlap
        // when one takes longer than 2 seconds.
        viewModel.viewModelScope.launch { verifyStatusCollector(viewModel) }
        if (!mainScope.isActive) break
        delay(2000L)
    }
}
