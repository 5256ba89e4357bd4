/*
 * Holds one address as a serializable acquisition record: an optional place id, plus code, text
 * parts and coordinates. A record is made either empty or by copying an AddressData field for
 * field. The isComplete extension decides whether the record is usable: either a place id with
 * both coordinates, or a full set of text parts.
 */
package app.address.acquisition

import acquisition.AcquisitionData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import location2.AddressData

/**
 * SerialName fixes the type name that kotlinx.serialization writes, so the serialized form does
 * not depend on this class's name or package.
 */
@Serializable
@SerialName("com.zendaren.feature.acquisition.obbevio.flow.address.AddressAcquisitionData")
data class AddressAcquisitionData(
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
    val longitude: Double?,
) : AcquisitionData {
    companion object {
        /**
         * Every field is null, so isComplete is false for this value: the place id is blank and
         * every required text part is missing.
         */
        val EMPTY: AddressAcquisitionData = AddressAcquisitionData(
            googlePlaceId = null,
            googlePlusCode = null,
            address = null,
            route = null,
            streetNumber = null,
            postalCode = null,
            locality = null,
            administrativeAreaLevel1 = null,
            administrativeAreaLevel2 = null,
            administrativeAreaLevel3 = null,
            country = null,
            latitude = null,
            longitude = null,
        )

        /**
         * Copies each field by name with no trimming or checks, so blank strings stay blank.
         */
        fun fromAddressData(address: AddressData) =
            AddressAcquisitionData(
                latitude = address.latitude,
                longitude = address.longitude,
                googlePlaceId = address.googlePlaceId,
                googlePlusCode = address.googlePlusCode,
                address = address.address,
                route = address.route,
                streetNumber = address.streetNumber,
                postalCode = address.postalCode,
                locality = address.locality,
                administrativeAreaLevel1 = address.administrativeAreaLevel1,
                administrativeAreaLevel2 = address.administrativeAreaLevel2,
                administrativeAreaLevel3 = address.administrativeAreaLevel3,
                country = address.country,
            )
    }
}

val AddressAcquisitionData.addressText: String?
    get() = address

val AddressAcquisitionData.isComplete: Boolean
    get() {
        // If location is provided, address details are not required.
        if (!googlePlaceId.isNullOrBlank() && latitude != null && longitude != null) {
            // Example: place id "p1", latitude 1.0 and longitude 2.0 return true here even when
            // route and postal code are null. With longitude null, the check falls through to the
            // text parts.
            return true
        }

        // address, googlePlusCode and administrativeAreaLevel3 are not required, and a blank
        // string counts as missing just like null.
        return !route.isNullOrBlank()
                && !streetNumber.isNullOrBlank()
                && !postalCode.isNullOrBlank()
                && !locality.isNullOrBlank()
                && !administrativeAreaLevel1.isNullOrBlank()
                && !administrativeAreaLevel2.isNullOrBlank()
                && !country.isNullOrBlank()
    }
