/*
 * Adapts a Logger2 into a (Throwable) -> Unit that passes each throwable to warn.
 */
package app.navigation2

import logging.Logger2
import logging.warn

class LogErrorAction(
    private val logger: Logger2
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        logger.warn(throwable)
    }
}
