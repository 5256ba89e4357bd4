/*
 * Sort keys for the sort query parameter. Each variant's toString gives a field name prefixed with
 * + for ascending or - for descending, so WeightSort(Descending) becomes -weight. Retrofit turns
 * non-String query values into text via toString, so this text is what the server receives.
 */
package app.query

sealed interface SortSpec {
    enum class SortDirection { Ascending, Descending }

    data class CreatedAtSort(val order: SortDirection) : SortSpec {
        override fun toString(): String {
            val prefix = when (order) {
                SortDirection.Ascending -> "+"
                SortDirection.Descending -> "-"
            }
            return prefix + "created_at_sort"
        }
    }

    data class CreatedAtOrder(val order: SortDirection) : SortSpec {
        override fun toString(): String {
            val prefix = when (order) {
                SortDirection.Ascending -> "+"
                SortDirection.Descending -> "-"
            }
            return prefix + "created_at"
        }
    }

    data class WeightSort(val order: SortDirection) : SortSpec {
        override fun toString(): String {
            val prefix = when (order) {
                SortDirection.Ascending -> "+"
                SortDirection.Descending -> "-"
            }
            return prefix + "weight"
        }
    }
}
