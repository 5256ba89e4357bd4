/*
 * Builds SAML login state as a flow derived from a private error holder.
 */
package app.login3

import app.auth.FirebaseAuthApi
import app.mvi.StateStore
import app.mvi.StoreAction
import app.mvi.StoreEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class LoginSAMLViewModel(
    private val firebaseAuthManager: FirebaseAuthApi
) : StateStore<LoginSAMLState, StoreEvent, StoreAction>(LoginSAMLState(null)) {

    private val errors = MutableStateFlow<Throwable?>(null)


    override fun observeState(refresh: Boolean): Flow<LoginSAMLState> {
        // MutableStateFlow emits its current value first, so collectors start with
        // LoginSAMLState(null), and each later error becomes a new state.
        return errors.map { exception ->
            LoginSAMLState(exception)
        }
    }
}
