package app.affiliation

import android.net.Uri

/**
 * Utility object for validating the host of scanned deep links.
 *
 * This component filters deep links to ensure they point
 * to the application's trusted host.
 *
 * ## Responsibility
 * - Determine whether a [Uri] belongs to the trusted host
 * - Filter out external QR/deep link sources
 *
 * ## Used In
 * - [BarcodeListHandler] → pipeline for filtering valid QR links
 *
 * ## Design Notes
 * - Relies on host suffix matching
 * - Rejects URIs without authority information
 */
internal object TrustedHostCheck : (Uri) -> Boolean {
    /**
     * A null authority, as for opaque or scheme-less strings, is rejected.
     * The authority includes any port, so "affiliate-host.example:443" fails the suffix match.
     */
    override fun invoke(uri: Uri): Boolean {
        val authority = uri.authority ?: return false
        return authority == "affiliate-host.example" || authority.endsWith(".affiliate-host.example")
    }
}
