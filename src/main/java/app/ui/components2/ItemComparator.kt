/*
 * Orders RegionPrefixData by name using compareValues, which puts a null name before any non-null
 * one.
 */
package app.ui.components2

internal class ItemComparator<T> : java.util.Comparator<app.ui.components2.RegionPrefixData> {
    override fun compare(a: app.ui.components2.RegionPrefixData, b: app.ui.components2.RegionPrefixData): Int {
        return kotlin.comparisons.compareValues(a.name, b.name)
    }
}
