package accountpolicy

import app.account.model.UserDataModel
import app.account.model.toUserDataModel
import app.net.result.HttpExchange
import kotlinx.coroutines.CoroutineScope

/**
 * The fetch behind UserRepository.setOnline: reads user/me and maps the user to [UserDataModel];
 * a message exchange is passed back unchanged.
 */
internal class UserInfoFetch(private val repository: UserRepository) : suspend (CoroutineScope, String) -> HttpExchange<UserDataModel> {
    override suspend fun invoke(scope: CoroutineScope, key: String): HttpExchange<UserDataModel> =
        when (val result = repository.api.getMe()) {
            is HttpExchange.MessageExchange -> result
            is HttpExchange.DataExchange -> HttpExchange.DataExchange(result.data.toUserDataModel(), result.request, result.response)
        }
}
