/*
 * Callback that opens the FAQ URL of the current profile state through the handler, and does
 * nothing when that URL is null.
 */
package app.backup

import Q0.z0_2
import app.navigation.UriOpenHandler

private class SelectedItemAction(
    private val state: z0_2<ProfileViewState>,
    private val onDiscoverMore: UriOpenHandler
) : () -> Unit {
    override fun invoke() {
        state.value.faqUrl?.let { onDiscoverMore(it) }
    }
}
