/*
 * Writes the non-null parts of an address record into a JSON object under construction. The class
 * is itself a function of JsonObjectBuilder, so an instance can be passed wherever a builder block
 * is expected.
 */
package app.report2

import app.address.acquisition.AddressAcquisitionData
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

internal class AddressJsonBuilder(private val address: AddressAcquisitionData) : (JsonObjectBuilder) -> Unit {
    override fun invoke(putJsonObject: JsonObjectBuilder) {
        // A null part is skipped, so its key is left out rather than written as JSON null.
        address.route?.let { putJsonObject.put("route", it) }
        address.streetNumber?.let { putJsonObject.put("streetNumber", it) }
        address.postalCode?.let { putJsonObject.put("postalCode", it) }
        address.locality?.let { putJsonObject.put("locality", it) }
        address.administrativeAreaLevel1?.let { putJsonObject.put("administrativeAreaLevel1", it) }
        address.administrativeAreaLevel2?.let { putJsonObject.put("administrativeAreaLevel2", it) }
        address.administrativeAreaLevel3?.let { putJsonObject.put("administrativeAreaLevel3", it) }
        address.country?.let { putJsonObject.put("country", it) }
    }
}
