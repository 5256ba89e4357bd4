/*
 * Sends an edited DataController to the view model's data source, then announces the returned copy
 * as an event.
 */
package account.ui

import app.account.model.UserDataModel.DataController
import app.net.result.HttpExchange

class ActionHandler(private val controller: UserInfoViewModel) : (DataController) -> Unit {
    override fun invoke(dataController: DataController) {
        controller.launchWithLoading {
            // A message result emits nothing, so collectors of the event never see an update.
            when (val result = controller.userInfoDataSource.updateDataController(dataController)) {
                is HttpExchange.MessageExchange -> Unit
                is HttpExchange.DataExchange -> controller.sendEvent(DataControllerUpdate(result.data))
            }
        }
    }
}
