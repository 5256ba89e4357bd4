/*
 * Reads and updates the signed-in user's record, with most reads and writes going through the
 * inherited caching helpers under the key "userInfo". setOnline is the single read path, and
 * observeState and refreshToken both reach it. login, processBatch and uploadFile each send a
 * partial user patch through api.updateMe, convert a DataExchange with toUserDataModel, and store
 * the outcome with putCached before returning it. updateDataController instead runs through
 * launchFetch, returns the converted data controller and then calls refreshToken, so the user
 * record is fetched again with force set.
 */
package accountpolicy

import app.account.model.toDataController
import app.account.model.toUserDataModel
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
    internal val api: ObbeVioApi,
    authStateProvider: AuthRepository,
) : SessionRepository, ParamCacheDataSource(authStateProvider){

    /**
     * Passes force = true, so callers such as updateDataController ask for fresh "userInfo" instead of
     * whatever fetchOrCache would otherwise return.
     */
    override suspend fun refreshToken() {
        setOnline(true)
    }

    /**
     * Shares the "userInfo" key with setOnline and with the update methods, which store their
     * results under that key through putCached.
     */
    override fun observeState(forceRefresh: Boolean): Flow<HttpExchange<UserDataModel>> =
        createFlow("userInfo") {
            setOnline(forceRefresh)
        }

    /**
     * The force flag is passed straight through as the forceRefresh argument.
     */
    override suspend fun setOnline(force: Boolean): HttpExchange<UserDataModel> {
        // The fetch step is a UserInfoFetch built from this repository rather than an inline block
        // as in the update methods.
        return fetchOrCache(
            key = "userInfo",
            forceRefresh = force,
            fetch = UserInfoFetch(this)
        )
    }

    /**
     * Only country and language are filled in on the patch; the other ApiPatchUser fields are left
     * to their constructor defaults.
     */
    override suspend fun login(
        country: String?,
        language: String?
    ): HttpExchange<UserDataModel> {
        return fetchWithCache(
            key = "userInfo"
        ) { key ->
            val userInfoApi = api.updateMe(
                ApiPatchUser(
                    country = country,
                    language = language
                )
            )

            // A DataExchange keeps its request and response but gets its body converted with
            // toUserDataModel, while a MessageExchange is returned as it came.
            val result = when (userInfoApi) {
                is HttpExchange.DataExchange ->
                    HttpExchange.DataExchange(
                        userInfoApi.data.toUserDataModel(),
                        userInfoApi.request,
                        userInfoApi.response
                    )

                is HttpExchange.MessageExchange -> userInfoApi
            }

            // Both branches are stored, so a MessageExchange also replaces the cached value under
            // the key that fetchWithCache hands to this block.
            putCached(key, result)

            result
        }
    }

    /**
     * Marks the user as no longer new.
     */
    override suspend fun processBatch(): HttpExchange<UserDataModel> {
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
                        userInfoApi.data.toUserDataModel(),
                        userInfoApi.request,
                        userInfoApi.response
                    )

                is HttpExchange.MessageExchange -> userInfoApi
            }

            // Stored under the block's key like login's result, so whichever update ran last sets
            // the cached user record.
            putCached(key, result)

            result
        }
    }

    /**
     * Unlike the other updates, this passes no cache key and calls no putCached itself.
     */
    override suspend fun updateDataController(dataController: UserDataModel.DataController): HttpExchange<UserDataModel.DataController> {
        return launchFetch {
            val userInfoApi =
                when (dataController) {
                    // PersonalDataController is matched by equality rather than with is, and sends
                    // only accountType "P". CompanyDataController sends "C" plus the company's
                    // name, address, email, phone number and VAT fields.
                    PersonalDataController ->
                        api.addDataController(
                            ApiUserDataController(
                                accountType = "P"
                            )
                        )

                    is CompanyDataController ->
                        api.addDataController(
                            ApiUserDataController(
                                accountType = "C",
                                name = dataController.companyName,
                                address = dataController.address,
                                email = dataController.email,
                                phoneNumber = dataController.phoneNumber,
                                vat = dataController.vat
                            )
                        )
                }

            val result = when (userInfoApi) {
                is HttpExchange.DataExchange -> HttpExchange.DataExchange(
                    userInfoApi.data.toDataController(),
                    userInfoApi.request,
                    userInfoApi.response
                )
                is HttpExchange.MessageExchange -> userInfoApi
            }

            // Runs after addDataController returns, whether it gave data or a message, and forces
            // a fresh "userInfo" fetch through setOnline(true). Its own result is discarded, and
            // the method still returns the data-controller result.
            refreshToken()

            result
        }
    }

    /**
     * name is sent as firstName and image as lastName. displayName joins them with a space, for
     * example "a" and "b" give "a b". A null argument is inserted as the text "null".
     */
    override suspend fun uploadFile(
        name: String?,
        image: String?
    ): HttpExchange<UserDataModel> {
        return fetchWithCache(
            key = "userInfo"
        ) { key ->
            val userInfoApi = api.updateMe(
                ApiPatchUser(
                    firstName = name,
                    lastName = image,
                    displayName = "$name $image"
                )
            )

            val result = when (userInfoApi) {
                is HttpExchange.DataExchange ->
                    HttpExchange.DataExchange(
                        userInfoApi.data.toUserDataModel(),
                        userInfoApi.request,
                        userInfoApi.response
                    )

                is HttpExchange.MessageExchange -> userInfoApi
            }

            // As in login and processBatch, the result is cached even when the server answers with
            // a MessageExchange.
            putCached(key, result)

            result
        }
    }

    companion object {
        internal const val schemaVersion: Int = 0
    }
}
