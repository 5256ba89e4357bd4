/*
 * Subclasses H_2.k_2 and keeps an optional ReportForwarder and a Logger2 as private state.
 */
package app.fragment

import androidx.fragment.app.H_2
import app.network2.ReportForwarder
import logging2.Logger2

class LoggingLifecycleCallbacks(
    private val api: ReportForwarder?,
    private val logger: Logger2
) : H_2.k_2()
