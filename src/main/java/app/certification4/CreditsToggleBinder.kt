/*
 * Callback that stores its Boolean argument as the credits-cost report setting.
 */
package app.certification4

class CreditsToggleBinder(private val receiver: CertificationSettingsViewModel) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        receiver.repository.addCreditsCostToReport = b
    }
}
