/*
 * UI state for the SAML login screen, holding the current error or null.
 */
package app.login3

import app.mvi.UiState

data class LoginSAMLState(val error: Throwable?) : UiState
