/*
 * Callback that stores its Boolean argument as the custom-ID report setting.
 */
package app.certification4

class CustomIdToggleBinder(private val receiver: CertificationSettingsViewModel) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        receiver.repository.addCustomIdToReport = b
    }
}
