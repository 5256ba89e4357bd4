package app.navigation

import androidx.navigation.NavController

/**
 * Navigates to the report screen of the given ObbeVio.
 */
class ReportUrlNavigation(
    private val navigator: NavController,
    private val rootDestination: Destination.CertificationDestination,
    private val acquisitionId: String,
    private val userId: String?
) : () -> Unit {

    override fun invoke() {
        // Append userId to query if available.
        val extras = if (userId != null) "?draftId=$userId" else ""
        // E.g. basePath "/x", id "42", userId "7" gives "/x/obbevio/42/report?draftId=7"; a null
        // userId drops the query.
        val path = "${rootDestination.route}/obbevio/${acquisitionId}/report$extras"
        navigator.navigate(path)
    }
}
