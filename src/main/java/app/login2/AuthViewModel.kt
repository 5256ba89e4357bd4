/*
 * Hilt-injected view model that only holds the FirebaseAuthApi instance, which the sign-in screen
 * reads directly.
 */
package app.login2

import app.auth.FirebaseAuthApi
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AuthViewModel @Inject constructor(
    val firebaseAuthManager: FirebaseAuthApi,
) : ViewModel()
