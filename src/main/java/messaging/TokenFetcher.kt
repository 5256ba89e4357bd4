/*
 * Declares a suspending fetch of a nullable string wrapped in Outcome.
 */
package messaging

import app.net.result.Outcome

interface TokenFetcher {
  suspend fun fetchToken(): Outcome<String?>
}
