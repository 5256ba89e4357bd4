/*
 * A suspend callback that calls setOnline(false) on the service's data source and returns its
 * result, which may be null.
 */
package app.auth

import app.account.model.UserDataModel
import app.net.result.HttpExchange

internal class LoadProviderLambda(private val service:FirebaseAuthService) : suspend () -> HttpExchange<UserDataModel>? {

    override suspend fun invoke(): HttpExchange<UserDataModel>? = service.userInfoDataSource.setOnline(false)
}
