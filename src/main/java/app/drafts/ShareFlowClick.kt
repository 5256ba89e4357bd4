/*
 * Click handler that passes the fixed "share_flow" key to the wrapped reference.
 */
package app.drafts

class ShareFlowClick(
    private val logEvent: LoadDraftReference
) : () -> Unit {
    override fun invoke() {
        logEvent("share_flow")
    }
}
