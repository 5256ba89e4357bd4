/*
 * Suspends until the auth state yields a non-null user id, then returns that first id. The scope
 * argument is unused.
 */
package app.billing2

import auth2.UserIdFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal class QueryProductsLambda(
    private val client: CreditsBillingRepository
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope) =
        UserIdFlow(client.authStateProvider.state).filterNotNull().first()
}
