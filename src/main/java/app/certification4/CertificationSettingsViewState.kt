/*
 * Holds both switch values, where null means the value is not yet known.
 */
package app.certification4

data class CertificationSettingsViewState(
    val addCustomIdToReport: Boolean? = null,
    val addCreditsCostToReport: Boolean? = null,
) {
    companion object {
        val EMPTY = CertificationSettingsViewState()
    }
}
