/*
 * Builds a label string from a region by joining its prefix and region code.
 */
package app.ui.components2

    class LabelFormatter : Function1<RegionPrefixData, String> {
        override fun invoke(region: RegionPrefixData): String {
            // For example, prefix 1 and code US give 1_US.
            return "${region.prefix}_${region.regionCode}"
        }

        companion object {
            val formatter = LabelFormatter() // Static formatter instance
        }
    }
