package app.report4

import android.content.Context
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves the address of a location in the report that has none (PreviewModule.LOCATION_GEOCODER),
 * with the platform's geocoder: the first result's first address line, in the report's locale.
 */
class Geocoder(private val context: Context) : AddressResolver {
    @Suppress("DEPRECATION")
    override suspend fun resolveAddress(latitude: Double, longitude: Double, locale: Locale): String? =
        withContext(Dispatchers.IO) {
            runCatching {
                android.location.Geocoder(context, locale).getFromLocation(latitude, longitude, 1)
                    ?.firstOrNull()?.getAddressLine(0)
            }.getOrNull()
        }
}
