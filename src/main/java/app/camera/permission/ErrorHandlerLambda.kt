package app.camera.permission

import logging.Logger

/**
 * Error handler that passes the throwable on to [Logger] together with [owner].
 */
class ErrorHandlerLambda(private val owner: Logger) : (Throwable) -> Unit {
    /**
     * The owner goes along as the tag. This handler does not rethrow; it only forwards.
     */
    override fun invoke(error: Throwable) {
        Logger.warnTagged(owner, error)
    }
}
