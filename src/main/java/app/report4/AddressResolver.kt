/*
 * Declares a suspending lookup from coordinates to an address string for a locale, or null.
 */
package app.report4

import java.util.Locale

interface AddressResolver {
    suspend fun resolveAddress(latitude: Double, longitude: Double, locale: Locale): String?
}
