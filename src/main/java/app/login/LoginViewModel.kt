/*
 * Hilt-injected view model that only exposes the auth manager to both login screens.
 */
package app.login

import androidx.lifecycle.ViewModel
import app.auth.FirebaseAuthApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LoginViewModel @Inject constructor(
    val firebaseAuthManager: FirebaseAuthApi
) : ViewModel()
