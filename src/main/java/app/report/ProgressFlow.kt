/*
 * Turns each list of WorkInfo from the source into one overall progress fraction by summing the
 * current and total byte counts across the works.
 */
package app.report

import androidx.work.WorkInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProgressFlow(private val source: Flow<List<WorkInfo>>) : Flow<Float?> {
    override suspend fun collect(collector: FlowCollector<Float?>) {
        val emitter = ProgressEmitter(collector)
        source.collect(emitter)
    }

    // Combined byte progress of all works that report a total size; null when none do.
    class ProgressEmitter(private val collector: FlowCollector<Float?>) : FlowCollector<List<WorkInfo>> {
        override suspend fun emit(value: List<WorkInfo>) {
            var totalSum = 0L
            var currentSum = 0L
            value.forEach { info ->
                val total = info.progress.keyValueMap["progress_total_bytes"]
                // Works whose total is not stored as a Long are skipped, so they add to neither
                // sum.
                if (total is Long) {
                    val currentInfoTotal = info.progress.getLong("progress_total_bytes", Long.MAX_VALUE)
                    val currentInfoCurrent = info.progress.getLong("progress_current_bytes", 0L)
                    totalSum += currentInfoTotal
                    currentSum += currentInfoCurrent
                }
            }
            // For example, totals of 100 and 300 with current counts of 50 and 150 give 200/400 =
            // 0.5, while an empty list or a zero total gives null instead of dividing by zero.
            val progress = if (totalSum != 0L) {
                currentSum.toFloat() / totalSum
            } else {
                null
            }
            collector.emit(progress)
        }
    }
}
