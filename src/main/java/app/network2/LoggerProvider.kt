/*
 * Returns the same lazily created DefaultLogger for every account, whatever account is passed; it
 * is built on the first getLogger call.
 */
package app.network2

import core.AccountType
import core.SignupViewModel
import logging2.Logger2
import loggers.DefaultLogger

class LoggerProvider : SignupViewModel {
    val loggerLazy = lazy { DefaultLogger() }
    override fun getLogger(amplitude: AccountType): Logger2 {
        return loggerLazy.value
    }
}
