/*
 * Holds one location's address parts and coordinates as a serializable value, and can join the
 * parts that are present into a short, comma-separated address.
 */
package location2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name pins the serialized type name to this string rather than to the Kotlin package
 * and class name.
 */
@Serializable
@SerialName("com.zendaren.core.common.location.AddressData")
data class AddressData(
    val googlePlaceId: String?,
    val googlePlusCode: String?,
    val address: String?,
    val route: String?,
    val streetNumber: String?,
    val postalCode: String?,
    val locality: String?,
    val administrativeAreaLevel1: String?,
    val administrativeAreaLevel2: String?,
    val administrativeAreaLevel3: String?,
    val country: String?,
    val latitude: Double?,
    val longitude: Double?
) {

    fun toShortAddress(): String {
        // Only null parts are dropped and empty strings are kept; the order runs from street to
        // country, so route "Via Roma", null number, locality "Bologna" and country "Italy" give
        // "Via Roma, Bologna, Italy".
        return listOfNotNull(route, streetNumber, postalCode, locality, administrativeAreaLevel2, administrativeAreaLevel1, country)
            .joinToString(", ")
    }
}
