package verification

import retrofit2.HttpException
import android.os.Build
import app.query.ObbeVioApi
import auth2.AuthRepository
import auth2.AuthState
import auth2.LoggedInFlow
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import logging.Logger2
import logging.Logger2.Level2
import messaging.TokenFetcher
import network.models.ApiFcmTokenAddRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.net.result.Outcome

/**
 * Registers the messaging token with the backend.
 *
 * On construction it launches collection of two flows:
 *  1. the auth state flow, filtered by [LoggedInFlow] → [CodeEmissionCollector]
 *  2. the auth state flow → [TriggerCollector]
 */
class VerificationManager(
    private val messaging: TokenFetcher,
    private val authStateProvider: AuthRepository,
    private val zendaRenApi: ObbeVioApi
) : SmsCodeRequester, CoroutineScope {

    override val coroutineContext = Dispatchers.Default

    private lateinit var deviceNickname: String

    override fun setDeviceNickname(name: String?) {
        // Only the first manufacturer letter is titlecased, with a fixed locale so the result does
        // not vary with device language; "xyz" and model "X1" give "Xyz X1".
        deviceNickname = name ?: "${Build.MANUFACTURER.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.ENGLISH) else it.toString()
        }} ${Build.MODEL}"
    }

    init {
        launch {
            // collect suspends until its flow completes, so the second collection only starts
            // after the logged-in flow ends.
            LoggedInFlow(authStateProvider.state).collect(CodeEmissionCollector())
            authStateProvider.state.map { }.collect(TriggerCollector())
        }
    }

    /**
     * Internal flow collector that fetches the messaging token and registers it
     * via [requestCode] on each logged-in emission.
     */
    private inner class CodeEmissionCollector() : FlowCollector<AuthState.LoggedIn> {

        override suspend fun emit(value: AuthState.LoggedIn) {
            handleCode()
        }

        private suspend fun handleCode() {
            when (val outcome = messaging.fetchToken()) {
                is Outcome.Success -> {
                    // Errors are logged and never rethrown, so collection goes on after a failed
                    // fetch or call.
                    runCatching { requestCode(outcome.data!!) }
                        .onSuccess { r -> if (r is Outcome.Failure) Logger2.log(Level2.ERROR, r.error) }
                        .onFailure { e -> Logger2.log(Level2.ERROR, e) }
                }

                is Outcome.Failure -> Logger2.log(Level2.ERROR, outcome.error)
            }
        }
    }

    /**
     * Internal flow collector that passes the messaging token to [checkNumber]
     * on each emission of the auth state flow.
     */
    private inner class TriggerCollector() : FlowCollector<Unit> {

        override suspend fun emit(value: Unit) {
            checkAndPublish()
        }


        /**
         * Reads the current messaging token and passes it to [checkNumber],
         * logging any errors without propagating them.
         */
        private suspend fun checkAndPublish() {
            when (val outcome = messaging.fetchToken()) {
                is Outcome.Success -> {
                    runCatching { checkNumber(outcome.data!!) }
                        .onFailure { e -> Logger2.log(Level2.ERROR, e) }
                }
                is Outcome.Failure -> Logger2.log(Level2.ERROR, outcome.error)
            }
        }
    }

    /**
     * Sends the given token together with the device nickname to the backend.
     *
     * @param nr The messaging token to register.
     */
    override suspend fun requestCode(nr: String): Outcome<Unit> {
        return try {
            // Read inside the try: if setDeviceNickname was never called, the lateinit access
            // throws and is returned as a Failure.
            val savedNickName = deviceNickname
            val response = zendaRenApi.addFcmToken(ApiFcmTokenAddRequest(name = savedNickName, token = nr))
            if (response.isSuccessful) {
                Outcome.Success(Unit)
            } else {
                // Thrown so the catch below turns an unsuccessful body into the same Failure as a
                // network error.
                throw HttpException(response)
            }
        } catch (e: Throwable) {
            Outcome.Failure(e)
        }
    }

    /**
     * Passes the given token to the backend and wraps the response as an outcome.
     *
     * @param nr The messaging token.
     */
    private suspend fun checkNumber(nr: String): Outcome<Unit> {
        try {
            // Runs on every auth state emission, removing the current token from the backend.
            val response = zendaRenApi.removeFcmToken(nr)
            return if (response.isSuccessful) {
                Outcome.Success(Unit)
            } else {
                Outcome.Failure(HttpException(response))
            }
        } catch (e: Throwable) {
            return Outcome.Failure(e)
        }
    }
}
