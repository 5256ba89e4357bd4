/*
 * Narrows a flow of nested maps to the inner map stored under one key. Each collection starts the
 * source afresh through a private collector, which emits one value downstream for every upstream
 * map.
 */
package app.draft

import acquisition.AcquisitionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredMapFlow(
    private val source: Flow<Map<String, Map<String, AcquisitionData>>>,
    private val key: String
) : Flow<Map<String, AcquisitionData>> {
    override suspend fun collect(collector: FlowCollector<Map<String, AcquisitionData>>) {
        source.collect(FilteredMapCollector(collector, key))
    }

    private class FilteredMapCollector(
        private val downstream: FlowCollector<Map<String, AcquisitionData>>,
        private val key: String
    ) : FlowCollector<Map<String, Map<String, AcquisitionData>>> {
        override suspend fun emit(value: Map<String, Map<String, AcquisitionData>>) {
            // An absent key still emits a value: with key "a" and upstream {"b" to m}, emptyMap()
            // goes downstream.
            val value = value.getOrDefault(key, emptyMap())
            downstream.emit(value)
        }
    }
}
