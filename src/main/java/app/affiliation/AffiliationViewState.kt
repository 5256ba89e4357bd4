/*
 * An immutable snapshot of what the affiliation screen shows: the saved code, if any, and the
 * current status, with an all-default shared instance.
 */
package app.affiliation

data class AffiliationViewState(
    val affiliationCode: String? = null,
    val affiliationStatus: AffiliationStatus = AffiliationStatus.IdleState,
) {
    companion object {
        val DEFAULT = AffiliationViewState()
    }
}
