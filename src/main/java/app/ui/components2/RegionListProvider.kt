/*
 * Returns the list it was built with, the same instance on every call.
 */
package app.ui.components2

class RegionListProvider(
    val regions: List<RegionPrefixData>
) : Function0<List<RegionPrefixData>> {
    override fun invoke(): List<RegionPrefixData> {
        return regions
    }
}
