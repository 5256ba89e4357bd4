/*
 * Turns a Places SDK Place into AddressData. It copies the place's id, plus code, address and
 * coordinates, and looks up selected address components by type through findComponent. When the
 * place has no component list, or lacks a component, that field stays null.
 */
package app.address.acquisition

import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.Place
import location2.AddressData

// shared utility functions
fun fromPlace(place: Place): AddressData {
  // Arguments are positional, so their order must match AddressData's constructor. Country takes
  // the component's full name; every other component takes its short name.
  return AddressData(
    place.id,
    place.plusCode?.globalCode,
    place.address,
    place.addressComponents?.let { findComponent(it, "route") }?.shortName,
    place.addressComponents?.let { findComponent(it, "street_number") }?.shortName,
    place.addressComponents?.let { findComponent(it, "postal_code") }?.shortName,
    place.addressComponents?.let { findComponent(it, "locality") }?.shortName,
    place.addressComponents?.let { findComponent(it, "administrative_area_level_1") }?.shortName,
    place.addressComponents?.let { findComponent(it, "administrative_area_level_2") }?.shortName,
    place.addressComponents?.let { findComponent(it, "administrative_area_level_3") }?.shortName,
    place.addressComponents?.let { findComponent(it, "country") }?.name,
    place.latLng?.latitude,
    place.latLng?.longitude
  )
}

/**
 * Returns the first component whose types include key, or null when none does. When several match,
 * list order decides.
 */
fun findComponent(addr: AddressComponents, key: String): AddressComponent? {
  val comps = addr.asList()
  return comps.firstOrNull { it.types.contains(key) }
}
