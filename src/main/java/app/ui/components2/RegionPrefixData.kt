package app.ui.components2

import java.util.Locale
import java.util.logging.Level

data class RegionPrefixData(val prefix: Int, val name: String?, val regionCode: String) {
    val formattedPrefix: String = n.g_2.a(prefix, "+")

    object Factory {

        // Codes not in f never throw: they log a warning and get prefix 0. A code in f that d
        // cannot resolve throws IllegalArgumentException.
        fun fromRegionCode(regionCode: String, metadataSource: O9.e_2): RegionPrefixData {
            val prefix = when {
                regionCode in metadataSource.f -> {
                    val regionMetadata = metadataSource.d(regionCode) ?: throw IllegalArgumentException("Invalid region code: $regionCode")
                    regionMetadata.R
                }

                else -> {
                    O9.e_2.h.log(Level.WARNING, "Invalid or missing region code ($regionCode) provided.")
                    0
                }
            }

            return RegionPrefixData(prefix, Locale("", regionCode).getDisplayCountry(), regionCode)
        }

    }

}
