package accountpolicy

import app.account.model.UserDataMapper
import app.account.model.UserDataModel
import app.account.model.UserDataModel.DataController.CompanyDataController
import app.account.model.UserDataModel.DataController.PersonalDataController
import app.cache.param.ParamCacheDataSource
import app.query.ObbeVioApi
import app.repository.SessionRepository
import auth2.AuthRepository
import kotlinx.coroutines.flow.Flow
import network.models.ApiPatchUser
import network.models.ApiUserDataController
import app.net.result.HttpExchange

/**
 * Remote-backed implementation of [SessionRepository].
 *
 * This repository performs network calls via [ObbeVioApi]
 * and wraps outcomes into [HttpExchange] to normalize HTTP/message/error results.
 */
class UserRepository(
    private val api: ObbeVioApi,
    authStateProvider: AuthRepository,
) : SessionRepository, ParamCacheDataSource(authStateProvider){

    /**
     * Passes force = true, so callers such as handleEvent ask for fresh "userInfo" instead of
     * whatever fetchOrCache would otherwise return.
     */
    override suspend fun refreshToken() {
        setOnline(true)
    }

    /**
     * Shares the "userInfo" key with setOnline and with the update methods, which store their
     * results under that key through cacheResult.
     */
    override fun observeState(force: Boolean): Flow<UserDataModel.DataController?> =
        createFlow("userInfo") {
            setOnline(force)
        }

    /**
     * The force flag is passed straight through as the ttlMs argument.
     */
    override suspend fun setOnline(force: Boolean): HttpExchange {
        return fetchOrCache(
            key = "userInfo",
            ttlMs = force,
            fetch = UserInfoFetch(this)
        )
    }

    override suspend fun login(
        name: String?,
        image: String?
    ): HttpExchange {
        // name is sent as displayName and image as country.
        return fetchWithCache(
            key = "userInfo"
        ) { key ->
            val userInfoApi = api.updateMe(
                ApiPatchUser(
                    displayName = name,
                    country = image
                )
            )

            val result = when (userInfoApi) {
                is HttpExchange.DataExchange ->
                    HttpExchange.DataExchange(
                        UserDataMapper.toUserDataModel(userInfoApi.data),
                        userInfoApi.request,
                        userInfoApi.response
                    )

                is HttpExchange.MessageExchange -> userInfoApi
            }

            // Both branches are stored, so a MessageExchange also replaces the cached "userInfo"
            // entry.
            cacheResult(key, result)

            result
        }
    }

    /**
     * Marks the user as no longer new.
     */
    override suspend fun processBatch(): HttpExchange {
        // Sends only newUser = false. The server's updated user is then mapped and cached like in
        // login.
        return fetchWithCache(
            key = "userInfo"
        ) { key ->
            val userInfoApi = api.updateMe(
                ApiPatchUser(
                    newUser = false
                )
            )

            val result = when (userInfoApi) {
                is HttpExchange.DataExchange ->
                    HttpExchange.DataExchange(
                        UserDataMapper.toUserDataModel(userInfoApi.data),
                        userInfoApi.request,
                        userInfoApi.response
                    )

                is HttpExchange.MessageExchange -> userInfoApi
            }

            cacheResult(key, result)

            result
        }
    }

    /**
     * Uses launchFetch rather than fetchWithCache because the result is mapped to a data
     * controller, not a user model, so it is not cached under "userInfo".
     */
    override suspend fun handleEvent(event: UserDataModel.DataController): HttpExchange {
        return launchFetch {
            val userInfoApi =
                when (event) {
                    // PersonalDataController is matched as a single value and sends only the type
                    // code. CompanyDataController also sends its company fields.
                    PersonalDataController ->
                        api.addDataController(
                            ApiUserDataController(
                                dataController = "P"
                            )
                        )

                    is CompanyDataController ->
                        api.addDataController(
                            ApiUserDataController(
                                dataController = "C",
                                legalName = event.companyName,
                                address = event.address,
                                email = event.email,
                                phoneNumber = event.phoneNumber,
                                vatNumber = event.vat
                            )
                        )
                }

            val result = if (userInfoApi is HttpExchange.DataExchange)
                HttpExchange.DataExchange(
                    UserDataMapper.toDataController(userInfoApi.data),
                    userInfoApi.request,
                    userInfoApi.response
                )
            else
                userInfoApi

            // Runs on success and on failure. Its own result is discarded, and it finishes before
            // this method returns.
            refreshToken()

            result
        }
    }

    /**
     * name is sent as username and image as firstName. lastName joins them with a space, for
     * example "a" and "b" give "a b". A null argument is inserted as the text "null".
     */
    override suspend fun uploadFile(
        name: String?,
        image: String?
    ): HttpExchange {
        return fetchWithCache(
            key = "userInfo"
        ) { key ->
            val userInfoApi = api.updateMe(
                ApiPatchUser(
                    username = name,
                    firstName = image,
                    lastName = "$name $image"
                )
            )

            val result = when (userInfoApi) {
                is HttpExchange.DataExchange ->
                    HttpExchange.DataExchange(
                        UserDataMapper.toUserDataModel(userInfoApi.data),
                        userInfoApi.request,
                        userInfoApi.response
                    )

                is HttpExchange.MessageExchange -> userInfoApi
            }

            cacheResult(key, result)

            result
        }
    }

    companion object {
        internal const val schemaVersion: Int = 0
    }
}
