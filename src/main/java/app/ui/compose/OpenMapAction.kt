/*
 * Callback object that records an "open_map" event on the given actions whenever it is invoked.
 */
package app.ui.compose

class OpenMapAction(
    private val state: PhoneMfaActions,
) : (() -> Unit) {

    override fun invoke() {
        state.trackEvent("open_map")
    }
}
