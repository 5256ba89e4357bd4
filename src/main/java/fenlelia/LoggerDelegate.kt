/*
 * A ViewModel that forwards every FlowHandler member to the wrapped logger.
 */
package fenlelia

import androidx.lifecycle.ViewModel as ViewModelBase

internal class LoggerDelegate(
    private val logger: FlowHandler
) : ViewModelBase(), FlowHandler by logger
