/*
 * Combines the signed-in user from the backend with Firebase's auth state into one AuthState for
 * the account screen. Sign-in, sign-out and name edits run as loading-tracked jobs through the
 * StateStore base. One-shot LoginState events reach the screen through collectEvents.
 */
package app.account.signin

import android.app.Activity
import android.content.Intent
import app.auth.FirebaseAuthApi
import app.auth.FirebaseAuthRepository
import app.flow.dataSuccessOrThrow
import app.mvi.StateStore
import app.mvi.StoreAction
import app.mvi.StoreEvent
import app.net.result.Outcome
import app.repository.SessionRepository
import auth2.AuthProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import logging.Logger2

/** What the account screen hears once a sign-out ends: AccountScreen restarts the app or shows the error. */
sealed interface LoginState : StoreEvent {
    data object LoggedOut : LoginState
    data class LoggedOutError(val error: Throwable) : LoginState
}

/**
 * The account screen's store: the signed-in user from the backend with the providers linked to
 * the Firebase account, name edits, provider linking and sign-out.
 */
class SignInViewModel(
    val firebaseAuthManager: FirebaseAuthApi,
    val userInfoDataSource: SessionRepository,
    private val authRepository: FirebaseAuthRepository,
) : StateStore<AuthState, LoginState, StoreAction>(AuthState.Init) {

    val userState = stateFlow
    val loadingState = isLoading()

    /**
     * combine emits only after both flows have emitted, then again whenever either one changes.
     * The providers are empty unless the auth state is LoggedIn.
     */
    override fun observeState(refresh: Boolean): Flow<AuthState> =
        combine(userInfoDataSource.observeState(refresh).dataSuccessOrThrow(), authRepository.state) { user, auth ->
            AuthState.Success(user, (auth as? auth2.AuthState.LoggedIn)?.providers.orEmpty())
        }

    override fun onError(error: Throwable): AuthState = AuthState.Error(error)

    fun refresh() = requestRefresh(true)

    /**
     * Suspends for as long as the caller's coroutine lives and handles each event in order.
     * LoggedOut calls restart; an error goes to launcher.
     */
    suspend fun collectEvents(restart: () -> Unit, launcher: (Throwable) -> Unit) {
        events.collect {
            when (it) {
                LoginState.LoggedOut -> restart()
                is LoginState.LoggedOutError -> launcher(it.error)
            }
        }
    }

    fun signOut() {
        launchWithLoading(modifyRefresh = false) { ResultPostLambda(this)() }
    }

    fun updateUser(firstName: String, lastName: String) {
        launchWithLoading(refresh = true) { userInfoDataSource.uploadFile(firstName, lastName) }
    }

    /**
     * The intent exists only when observeSignInResults returns Success; any other outcome makes
     * the cast throw.
     */
    fun googleSignInIntent(): Intent = (firebaseAuthManager.observeSignInResults() as Outcome.Success).data

    fun signInWithGoogle(intent: Intent?) {
        launchWithLoading { IntentSignInLambda(this, intent)() }
    }

    fun signInWithApple(activity: Activity?) {
        launchWithLoading {
            // An Apple sign-in failure is only logged here; no state or event is produced for it.
            val result = firebaseAuthManager.startProviderSignIn(activity, AuthProvider.BuiltInProvider.Apple)
            if (result is Outcome.Failure) Logger2.log(Logger2.Level2.ERROR, result.error)
        }
    }

    fun signInWithMicrosoft(activity: Activity?) {
        launchWithLoading { MicrosoftSignInLambda(this, activity)() }
    }
}
