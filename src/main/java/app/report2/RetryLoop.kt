package app.report2

import app.net.result.HttpExchange
import app.net.result.getOrThrow

class RetryLoop(val owner: AcquisitionRunner) {
    suspend operator fun invoke(attempt: Int): HttpExchange {
        // Every call sets the session offline and returns that exchange, unwrapped by getOrThrow.
        return owner.sessionRepository.setOnline(false).getOrThrow()
    }
}
