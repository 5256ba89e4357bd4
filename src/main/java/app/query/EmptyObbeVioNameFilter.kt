/*
 * Subclass of ObbeVioNameFilter whose shared EMPTY instance filters by no name.
 */
package app.query

class EmptyObbeVioNameFilter(name: String?) : ObbeVioNameFilter(name) {
    companion object {
        @JvmField
        val EMPTY = EmptyObbeVioNameFilter(name = null)
    }
}
