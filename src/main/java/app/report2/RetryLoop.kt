package app.report2

import app.account.model.UserDataModel
import app.net.result.getOrThrow

class RetryLoop(val owner: ReportExporter) {
    suspend operator fun invoke(attempt: Int): UserDataModel {
        // Every call fetches the user info (setOnline's flag is forceRefresh, so a cached copy may
        // serve) and returns it, unwrapped by getOrThrow.
        return owner.userInfoDataSource.setOnline(false).getOrThrow()
    }
}
