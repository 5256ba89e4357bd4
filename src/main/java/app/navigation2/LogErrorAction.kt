package app.navigation2

import logging.Logger2

class LogErrorAction(
    private val logger: Logger2
) : (Throwable) -> Unit {
    /**
     * Only warns and never rethrows, so the caller goes on after logging.
     */
    override fun invoke(throwable: Throwable) {
        Logger2.LoggerHelpers.warnTagged(logger, throwable)
    }
}
