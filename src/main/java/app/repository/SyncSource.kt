package app.repository

import app.account.model.UserPoliciesModel
import app.net.result.HttpExchange
import kotlinx.coroutines.flow.Flow

/**
 * syncOnce runs one suspend pass; events exposes an ongoing stream of the user's policies.
 */
interface SyncSource {
    suspend fun syncOnce(): HttpExchange<UserPoliciesModel>
    fun events(): Flow<HttpExchange<UserPoliciesModel>>
}
