/*
 * Suspending block whose only action is to call the repository's ensureConnected; it ignores the
 * scope argument.
 */
package app.billing2

import kotlinx.coroutines.CoroutineScope

internal class ConnectionLambda(
    private val client: CreditsBillingRepository
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        client.ensureConnected()
    }
}
