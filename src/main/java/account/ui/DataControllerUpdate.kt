/*
 * Carries one chosen user data controller to the store as an event.
 */
package account.ui

import app.account.model.UserDataModel
import app.mvi.StoreEvent

data class DataControllerUpdate(
    val data: UserDataModel.DataController
) : StoreEvent {
}
