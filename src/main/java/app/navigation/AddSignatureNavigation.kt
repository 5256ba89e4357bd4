package app.navigation

import androidx.navigation.NavController

/**
 * Navigates to the screen for adding a new signature to the given ObbeVio.
 */
class AddSignatureNavigation(
    private val navigator: NavController,
    private val rootDestination: Destination.CertificationDestination,
    private val acquisitionId: String,
    private val userId: String?
) : () -> Unit {

    override fun invoke() {
        // Append userId to query if available.
        val extras = if (userId != null) "?draftId=$userId" else ""
        // A null userId yields basePath/obbevio/<id>/settings/addNewSignature; otherwise
        // ?draftId=<userId> is appended.
        val path = "${rootDestination.route}/obbevio/${acquisitionId}/settings/addNewSignature$extras"
        navigator.navigate(path)
    }
}
