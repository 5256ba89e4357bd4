package app.net

import logging.Logger2
import logging.debug

/** Logger2's debug line under the short name LogcatLogger calls. */
internal fun Logger2.d(message: String?) = debug(message)
