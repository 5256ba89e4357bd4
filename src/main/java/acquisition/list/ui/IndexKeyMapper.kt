/*
 * Returns its argument unchanged; used as a full-height slide-out offset.
 */
package acquisition.list.ui

object IndexKeyMapper : (Int) -> Int {
    override fun invoke(
        index: Int,
    ) = index
}
