package app.report2

import app.account.model.UserDataModel
import app.net.result.getOrThrow

class RetryLoop(val owner: ReportExporter) {
    suspend operator fun invoke(attempt: Int): UserDataModel {
        // Every call sets the session offline and returns that exchange, unwrapped by getOrThrow.
        return owner.userInfoDataSource.setOnline(false).getOrThrow()
    }
}
