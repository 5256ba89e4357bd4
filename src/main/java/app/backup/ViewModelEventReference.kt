/*
 * Callback that forwards each profile event to the view model's onEvent.
 */
package app.backup

private class ViewModelEventReference(
    private val receiver: ProfileViewModel
) : (ProfileEvent) -> Unit {
    override fun invoke(event: ProfileEvent) {
        receiver.onEvent(event)
    }
}
