/*
 * Wraps PlaceApi calls so thrown errors become values: searchPlaces returns Outcome.Failure with
 * the throwable, and isPlaceSaved passes false as the fallback to getOrDefault.
 */
package app.ui.components2

import app.net.place.Place
import app.net.result.Outcome
import app.net.result.getOrDefault

internal fun searchPlaces(value: String): Outcome<Place> =
    runCatching { app.net.place.PlaceApi.instance.search(value) }
        .map { Outcome.Success(it) }
        .getOrElse { Outcome.Failure(it) }

internal fun isPlaceSaved(place: Place): Boolean {
    val outcome: Outcome<Boolean> = runCatching { app.net.place.PlaceApi.instance.isSaved(place) }
        .map { Outcome.Success(it) }
        .getOrElse { Outcome.Failure(it) }
    return outcome.getOrDefault(false)
}
