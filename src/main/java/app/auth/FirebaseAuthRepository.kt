/*
 * Keeps the app's view of the Firebase session: it turns a FirebaseUser into an AuthState, adds
 * name fields fetched from a server, and publishes state changes. linkAccount builds the state and
 * calls loadUserDetails only for non-anonymous users. signInWith then stores that state in
 * currentState and userInfo and emits it on the state flow. continueSignIn separately signals
 * refreshEvents. currentState is seeded once at construction, while the state flow stays null
 * until the first signInWith.
 */
package app.auth

import app.account.model.UserDataModel
import app.net.result.HttpExchange
import app.net.result.Outcome
import app.net.result.getOrNull
import auth2.AuthProvider
import auth2.AuthState
import auth2.AuthUserInfo
import kotlinx.coroutines.flow.MutableStateFlow
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlin.coroutines.EmptyCoroutineContext
import retry.retryWithState

class FirebaseAuthRepository(private val auth: FirebaseAuth) : AuthRepository {

    /**
     * runBlocking blocks the constructing thread until linkAccount returns. Because the loader
     * yields null, loadUserDetails falls back to ExchangeFactory.createDefault(), so the initial
     * name and surname come from that default exchange.
     */
    override var currentState:AuthState = runBlocking(EmptyCoroutineContext) {
        linkAccount(
            user = auth.currentUser,
            loadUserFromDB = { null },
            onBadData = { }
        )
    }
        /**
         * Only signInWith changes it after construction.
         */
        private set

    private val refreshEvents = MutableSharedFlow<Unit>()

    val authStateFlow: SharedFlow<Unit>
        get() = refreshEvents.asSharedFlow()

    /**
     * Late collectors get the latest state at once; null until the first state is published.
     * refreshEvents has no replay, so an event emitted with no collector is dropped.
     */
    private val authStates = MutableStateFlow<AuthState?>(null)

    override val state: StateFlow<AuthState?>
        get() = authStates

    /**
     * Public and mutable, but in this class only signInWith writes it, leaving it null for any
     * state other than LoggedIn.
     */
    override val userInfo = MutableStateFlow<AuthUserInfo?>(null)

    /**
     * Both !! sit inside runCatching, so a signed-out user or a missing token becomes
     * Outcome.Failure carrying the NullPointerException. getIdToken(false) does not force a token
     * refresh.
     */
    override suspend fun fetchState(): Outcome<String> {
        return runCatching {
            val idToken = auth.currentUser!!.getIdToken(false).await()
            idToken.token!!
        }.fold(
            onSuccess = { Outcome.Success(it) },
            onFailure = { Outcome.Failure(it) }
        )
    }

    /**
     * Writes currentState and userInfo before emitting, so a collector woken by the emission
     * already reads matching values. A StateFlow emit of a value equal to the current one wakes no
     * collector.
     */
    override suspend fun signInWith(authState: AuthState) {
        currentState = authState
        userInfo.value = (authState as? AuthState.LoggedIn)?.user
        authStates.emit(authState)
    }

    /**
     * With no buffer, this emit suspends until every current subscriber has received the event.
     */
    override suspend fun continueSignIn() {
        refreshEvents.emit(Unit)
    }

    suspend fun loadUserDetails(
        user: FirebaseUser,
        loadFromServer: suspend () -> HttpExchange<UserDataModel>?,
        onClientError: suspend () -> Unit,
    ): AuthUserInfo {
        // Within each attempt, a null from loadFromServer is replaced with
        // ExchangeFactory.createDefault().
        val exchange = retryWithState(3, onError = ClientErrorPredicate) { _ ->
            loadFromServer() ?: HttpExchange.ExchangeFactory.createDefault()
        }
        // When serverUser is null, name and surname stay null, while id, email, display name and
        // verification still come from the Firebase user.
        val serverUser = exchange.getOrNull()
        // Client errors (4xx) are reported to the caller.
        if (exchange.response.code in 400..<500) {
            onClientError()
        }

        return AuthUserInfo(
            id = user.uid,
            email = user.email,
            displayName = user.displayName,
            name = serverUser?.firstName,
            surname = serverUser?.lastName,
            isEmailVerified = user.isEmailVerified
        )
    }

    /**
     * A null user gives Unauthenticated without mapping providers or calling the loader.
     */
    override suspend fun linkAccount(
        user: FirebaseUser?,
        loadUserFromDB: suspend () -> HttpExchange<UserDataModel>?,
        onBadData: suspend () -> Unit,
    ): AuthState {
        user ?: return AuthState.Unauthenticated
        // Each provider id maps to the first BuiltInProvider with that id, otherwise to SAML when
        // it starts with "saml.", otherwise to Unknown. For example, "saml.corp" gives
        // SAML("saml.corp").
        val providers = user.providerData.map { info ->
            val id = info.providerId
            AuthProvider.BuiltInProvider.entries.firstOrNull { it.providerId == id }
                ?: if (id.startsWith("saml.")) AuthProvider.SAML(id) else
                    AuthProvider.Unknown(id)
        }
        // Anonymous users skip loadUserDetails, so neither the loader nor onBadData runs and the
        // computed providers are discarded.
        return if(user.isAnonymous)
            AuthState.LoggedInAnonymously(user.uid)
        else
            AuthState.LoggedIn(
                user = loadUserDetails(
                    user = user,
                    loadFromServer = loadUserFromDB,
                    onClientError = onBadData
                ),
                providers = providers
            )
    }
}
