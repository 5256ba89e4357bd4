/*
 * Treats the incoming value as a unique work name and forwards every WorkInfo list observed for
 * that name; a non-String value throws.
 */
package app.report

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class ProcessLambda(private val owner: ReportPreviewViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        val name = value as String
        val flow = owner.workManager.getWorkInfosForUniqueWorkLiveData(name).asFlow()
        collector.emitAll(flow)
    }
}
