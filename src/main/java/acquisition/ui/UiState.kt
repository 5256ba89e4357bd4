/*
 * Models each row a true-flows list can show, and every row carries a key. The powered-by and
 * empty rows have fixed default keys. FlowGroup holds a loaded group with its source, its items
 * and any error.
 */
package acquisition.ui

import app.flows.item.SimpleObbeVioModel

sealed interface UiState<out T> {
    val key: String

    data class PresetItem<T>(
        val loadKey: TrueFlowsSource.PresetTrueFlows,
        override val key: String,
        val title: String?,
        val item: T?
    ) : UiState<T>

    data class PoweredBy<T>(override val key: String = "powered_by") : UiState<T>

    data class EmptyState<T>(override val key: String = "empty_state") :
        UiState<T>

    data class FlowItem<T>(override val key: String, val item: SimpleObbeVioModel) :
        UiState<T>

    data class FlowGroup<out T>(
        val loadKey: TrueFlowsSource,
        override val key: String,
        val title: String,
        val items: List<T>,
        val error: Throwable?
    ) : UiState<T> {
        /**
         * A group of three or fewer items is compact. A single item takes one column and any other
         * count takes two, so an empty group also gets two.
         */
        val compact = items.size <= 3
        val columnCount = if (items.size == 1) 1 else 2
    }
}
