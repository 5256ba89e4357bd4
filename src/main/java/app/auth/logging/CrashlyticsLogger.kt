/*
 * Forwards log calls to Firebase Crashlytics and keeps its user id and custom keys in step with
 * the auth state. A coroutine started at construction collects the user-info flow. On each
 * emission it re-reads the current state and picks one of three key sets. log filters by level:
 * INFO and above become breadcrumb lines, and ERROR and above are also recorded as non-fatal
 * exceptions.
 */
package app.auth.logging

import auth2.AuthRepository
import auth2.AuthState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.setCustomKeys
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.LogSink
import logging.Logger2

class CrashlyticsLogger(private val crashlytics: FirebaseCrashlytics, private val authStateProvider: AuthRepository) :
    LogSink, CoroutineScope {
    /**
     * With no Job in this context, the collection launched in init has no parent, and nothing in
     * this class cancels it.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default

    private val infoLevel = Logger2.Level2.INFO
    private val errorLevel = Logger2.Level2.ERROR

    init {
        // Update user info for crash reporting
        launch {
            authStateProvider.getUserInfoFlow().collect {
                // The emitted value is ignored. Any state other than the three matched below
                // leaves the previously set id and keys unchanged.
                val state = authStateProvider.getState()
                if (state is AuthState.LoggedIn) {
                    crashlytics.setUserId(state.user.uid)
                    crashlytics.setCustomKeys {
                        key("login_status", "logged_in")
                        key("email", state.user.email ?: "")
                        key("email_verified", state.user.isEmailVerified)
                    }
                } else if (state is AuthState.LoggedInAnonymously) {
                    crashlytics.setUserId(state.userId)
                    crashlytics.setCustomKeys {
                        key("login_status", "anonymous")
                        key("email", "")
                        key("email_verified", false)
                    }
                } else if (state == AuthState.Unauthenticated) {
                    crashlytics.setUserId("")
                    crashlytics.setCustomKeys {
                        key("login_status", "logged_out")
                        key("email", "")
                        key("email_verified", false)
                    }
                }
            }
        }
    }

    override fun log(level: Logger2.Level2, throwable: Throwable?, message: String?, tag: String, pretty: String?) {
        if (throwable == null && message.isNullOrEmpty()) return //skip if we don't have anything to log

        // For example, ERROR passes both level checks, so it is logged and also recorded, while
        // INFO is only logged as a line.
        val isPrintException = level.compareTo(errorLevel) >= 0
        if (level.compareTo(infoLevel) >= 0) {
            // Log to Crashlytics (including error details)
            crashlytics.log("[" + level.name + "][" + tag + "]" + (pretty ?: "") + " " + (message ?: ""))
        }
        if (isPrintException) {
            // Without a throwable, the message is wrapped in a new Exception so an ERROR-level
            // call still yields a recorded issue.
            if (throwable == null) crashlytics.recordException(Exception(message ?: "")) // Log the full exception and stack trace
            else crashlytics.recordException(throwable) // Log the full exception and stack trace
        }
    }
}
