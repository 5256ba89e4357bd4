/*
 * Looks up the attachment at a list index and returns its id through AttachmentUriSelector.
 */
package app.ui.compose

class IndexedItemSelector(
    private val selector: AttachmentUriSelector,
    private val list: List<ReportState.AttachmentData>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        val item = list[index]
        return selector.invoke(item)
    }

}
