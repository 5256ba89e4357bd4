/*
 * A callback that takes the chosen form id. It combines that id with the fixed ref parameter, the
 * user id and the source into a nested-acquisitions-flow route under CertificationDestination,
 * then navigates there.
 */
package app.navigation

import androidx.navigation.NavController as m_2

/**
 * Navigates to the nested acquisitions flow for the selected form.
 */
internal class FormItem(
    private val navigator: m_2,
    private val refParam: String,
    private val userId: String,
    private val source: String
) : (String) -> Unit {

    override fun invoke(formId: String) {

        val url = Route.ObbeVioNestedAcquisitionsFlow.nestedAcquisitionsFlowUrl(
            Destination.CertificationDestination,
            refParam,
            userId,
            formId,
            source
        )
        navigator.navigate(url)
    }
}
