/*
 * Subclass of CertifiedNameFilter whose shared EMPTY instance filters by no name.
 */
package app.query

class EmptyCertifiedNameFilter(name: String?) : CertifiedNameFilter(name) {
    companion object {
        @JvmField
        val EMPTY = EmptyCertifiedNameFilter(name = null)
    }
}
