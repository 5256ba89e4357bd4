/*
 * Declares the user-session calls, and each returns an HttpExchange. Most wrap the full
 * UserDataModel, while observeState streams it as a flow.
 */
package app.repository

import app.account.model.UserDataModel
import app.net.result.HttpExchange
import kotlinx.coroutines.flow.Flow

interface SessionRepository {

    /**
     * login pushes the user's country and language; refreshToken reloads the user info.
     */
    suspend fun login(country: String?, language: String?): HttpExchange<UserDataModel>
    suspend fun refreshToken()
    suspend fun setOnline(force: Boolean): HttpExchange<UserDataModel>

    suspend fun uploadFile(name: String?, image: String?): HttpExchange<UserDataModel>
    /**
     * Unlike its siblings, this call's result wraps only the DataController part.
     */
    suspend fun updateDataController(dataController: UserDataModel.DataController): HttpExchange<UserDataModel.DataController>

    suspend fun processBatch(): HttpExchange<UserDataModel>

    fun observeState(forceRefresh: Boolean): Flow<HttpExchange<UserDataModel>>

}
