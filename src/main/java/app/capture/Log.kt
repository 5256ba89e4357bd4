package app.capture

import logging.Logger2

/** The capture code's logger (`Log.instance()`): the app's fallback logger. */
internal object Log {
    fun instance(): Logger2.FallbackLogger = Logger2
}
