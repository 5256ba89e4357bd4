/*
 * Looks up the attachment at an index and passes it to NullSelector, so any value returned is
 * null.
 */
package app.ui.compose

class IndexedNullSelector(
    private val selector: NullSelector,
    private val list: List<ReportState.AttachmentData>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        val get = list[index]
        return selector
            .invoke(get)
    }

}
