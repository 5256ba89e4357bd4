/*
 * Keeps the Sentry user in step with the authentication state and starts the Sentry SDK.
 * Construction launches a collector on the IO dispatcher. It clears the Sentry user for every
 * state that is not logged in, and through AuthStateFilter sets the id, email and an anonymous
 * flag for logged-in users. start() runs apart from that collection: it initializes SentryAndroid
 * with SentryOptionsConfigurator, logs any failure at error level and then rethrows it.
 */
package app.monitoring

import android.content.Context
import auth2.AuthRepository
import auth2.AuthState
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.AndroidLogger
import io.sentry.protocol.User
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger2
import logging.Logger2.Level2 as Level
import app.net.result.Outcome

class SentryInitializer(
    private val context: Context,
    private val authStateProvider: AuthRepository
) : Initializer, CoroutineScope {

    /**
     * The scope holds only Dispatchers.IO and no Job, and this class never cancels the collection
     * launched in init.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO

    init {
        launch {
            // Null states are removed first. onEach then clears the user for each state that is
            // not LoggedIn, because the AuthStateFilter below passes only LoggedIn values to the
            // inner collector.
            authStateProvider.state.filterNotNull()
                .onEach { if (it !is AuthState.LoggedIn) Sentry.setUser(null) }
                .collect(
                    AuthStateFilter(
                        object : FlowCollector<AuthState> {
                            override suspend fun emit(value: AuthState) {
                                val user = when (value) {
                                    AuthState.Unauthenticated, is AuthState.LoggedInAnonymously -> {
                                        null
                                    }

                                    is AuthState.LoggedIn -> {
                                        User().apply {
                                            id = value.user.id
                                            email = value.user.email
                                            // A fresh User has no extras map, so one is set here.
                                            others = mapOf("anonymous" to "false")
                                        }
                                    }
                                }
                                Sentry.setUser(user)
                            }
                        }
                    )
                )
        }
    }

    override fun start() {
        val outcome: Outcome<Unit> =
            runCatching {
                SentryAndroid.init(context, AndroidLogger(), SentryOptionsConfigurator())
            }.fold(
                onSuccess = { Outcome.Success(it) },
                onFailure = { Outcome.Failure(it) }
            )
        when (outcome) {
            is Outcome.Success -> {}
            is Outcome.Failure -> Logger2.log(Level.ERROR, outcome.error)
        }
        // The failure is rethrown after logging, so a caller of start() receives the SDK init
        // error instead of having it swallowed.
        if (outcome is Outcome.Failure) {
            throw outcome.error
        }
    }
}
