package app.ui.compose

import androidx.work.WorkInfo
import kotlinx.coroutines.flow.FlowCollector

class TagFilterCollector<T>(
    val upstream: FlowCollector<Any?>,
    val tag: String,
) : FlowCollector<Any?> {
    // Forwards only the first work info that carries the tag.
    override suspend fun emit(value: Any?) {
        // Assumes each upstream value is a List of WorkInfo; any other value throws
        // ClassCastException.
        val item = (value as List<WorkInfo>).firstOrNull { it.tags.contains(tag) }

        // A list with no tagged entry emits nothing.
        if (item != null) {
            upstream.emit(item)
        }
    }
}
