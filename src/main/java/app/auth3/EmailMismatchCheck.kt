package app.auth3

import androidx.compose.runtime.State
import app.navigation2.DelegatingAction
import app.navigation2.EmptyAction2

/**
 * Does nothing until both emails are non-null. A different stored email navigates up, and an equal
 * one calls onMatch.
 */
internal fun emailMismatchCheck(
        email: String?,
        onMatch: EmptyAction2,
        emailState: State<String?>,
        viewModel: EmailVerificationViewModel,
        onNavigateUp: DelegatingAction,
)
{
    if (email != null)
    {
        if (emailState.value != null)
        {
            if (email != emailState.value)
            {
                navigateUp(viewModel, onNavigateUp)
            }
            else
            {
                onMatch()
            }
        }
    }
}
