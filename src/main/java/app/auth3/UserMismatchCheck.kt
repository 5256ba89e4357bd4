package app.auth3

import androidx.compose.runtime.State

/**
 * Does nothing until both user ids are non-null. A different signed-in user navigates up, and the
 * same one calls onMatch.
 */
internal fun userMismatchCheck(
        uid: String?,
        onMatch: () -> Unit,
        userIdState: State<String?>,
        viewModel: AuthViewModel,
        onNavigateUp: () -> Unit,
)
{
    if (uid != null)
    {
        if (userIdState.value != null)
        {
            if (uid != userIdState.value)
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
