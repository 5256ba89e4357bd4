package app.auth3

import androidx.compose.runtime.State

/**
 * Does nothing until both emails are non-null. A different stored email navigates up, and an equal
 * one calls onMatch.
 */
internal fun emailMismatchCheck(
        email: String?,
        onMatch: () -> Unit,
        emailState: State<String?>,
        viewModel: AuthViewModel,
        onNavigateUp: () -> Unit,
)
{
    if (email != null)
    {
        if (emailState.value != null)
        {
            if (email != emailState.value)
            {
                refreshAndContinue(viewModel, onNavigateUp)
            }
            else
            {
                onMatch()
            }
        }
    }
}
