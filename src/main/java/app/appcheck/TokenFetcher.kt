package app.appcheck

import app.net.result.Outcome
import com.google.firebase.appcheck.FirebaseAppCheck
import kotlinx.coroutines.tasks.await

/** The App Check token that the upload workers attach to what they upload; errors come back as Failure. */
class TokenFetcher(private val appCheck: FirebaseAppCheck) {
    suspend fun fetchToken(): Outcome<String> = runCatching { appCheck.getAppCheckToken(false).await().token }
        .fold(onSuccess = { Outcome.Success(it) }, onFailure = { Outcome.Failure(it) })
}
