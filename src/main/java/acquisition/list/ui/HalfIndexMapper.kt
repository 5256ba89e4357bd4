/*
 * Halves an integer with truncating division, so 7 becomes 3 and -7 becomes -3.
 */
package acquisition.list.ui

object HalfIndexMapper : (Int) -> Int {
    override fun invoke(index: Int) = index / 2
}
