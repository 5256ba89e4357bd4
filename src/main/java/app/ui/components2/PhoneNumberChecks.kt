package app.ui.components2

import app.net.place.Place
import app.net.result.Outcome

/** The phone number check under the names the OTP signature's form calls. */
internal fun parsePhoneNumber(value: String): Outcome<Place> = searchPlaces(value)

internal fun Place.isPlaceSaved(): Boolean = isPlaceSaved(this)
