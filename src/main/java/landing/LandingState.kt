/*
 * Two flags that choose which landing buttons LandingContent shows.
 */
package landing

import app.mvi.UiState

data class LandingState(
    val ssoLoginEnabled: Boolean,
    val ssoAllowEmailLogin: Boolean
) : UiState
