/*
 * Awaits the FirebaseMessaging token task and maps its value to Outcome.Success. Any thrown
 * exception, cancellation included because runCatching catches it, becomes Outcome.Failure.
 */
package messaging

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import app.net.result.Outcome

class TokenFetcherImpl(
  private val messaging: FirebaseMessaging,
) : TokenFetcher {
  override suspend fun fetchToken(): Outcome<String?> {
    return runCatching {
      messaging.token.await()
    }.fold(
      onSuccess = { Outcome.Success(it) },
      onFailure = { Outcome.Failure(error = it) },
    )
  }
}
