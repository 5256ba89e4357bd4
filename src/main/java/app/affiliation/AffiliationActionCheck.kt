package app.affiliation

import android.net.Uri

/**
 * Utility object for validating affiliation-related deep links.
 *
 * This component ensures that a given [Uri] represents a valid
 * affiliation flow by checking for the presence of the expected
 * action parameter.
 *
 * ## Responsibility
 * - Determine whether a [Uri] is intended for affiliation processing
 * - Filter out irrelevant or non-affiliation deep links
 *
 * ## Used In
 * - [BarcodeListHandler] → pipeline for filtering valid QR links
 *
 * ## Design Notes
 * - Relies on query parameter presence (`action=affiliation`)
 * - Does not validate path structure or host (handled elsewhere)
 * - Enables safe pipeline filtering before deeper processing
 */
internal object AffiliationActionCheck : (Uri) -> Boolean {
    /**
     * Only the first decoded "action" value is compared, exactly and case-sensitively. So
     * "Affiliation" or a missing parameter fails. Opaque URIs would throw here, but the host check
     * removes them first.
     */
    override fun invoke(uri: Uri): Boolean {
        return uri.getQueryParameter("action") == "affiliation"
    }
}
