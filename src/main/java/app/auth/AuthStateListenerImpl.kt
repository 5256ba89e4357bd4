/*
 * On each Firebase auth change, cancels the owner's previous refresh job and launches one that
 * computes and publishes the new state.
 */
package app.auth

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.launch

internal class AuthStateListenerImpl(
    private val owner:FirebaseAuthService
) : FirebaseAuth.AuthStateListener {
    override fun onAuthStateChanged(authState: FirebaseAuth) {
        val user = authState.currentUser
        owner.job?.cancel()
        owner.job = owner.launch {
            val state = owner.refreshAuthState(user)
            owner.authStateNotifier.signInWith(state)
        }
    }
}
