package app.ui.components2

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

data class RegionPrefixData(val prefix: Int, val name: String?, val regionCode: String) {
    val formattedPrefix: String = "+$prefix"

    object Factory {

        // Codes not among the supported regions never throw: they log a warning and get prefix 0.
        // A supported code without metadata throws IllegalArgumentException.
        fun fromRegionCode(regionCode: String, metadataSource: PhoneNumberUtil): RegionPrefixData {
            val prefix = when {
                regionCode in metadataSource.supportedRegions -> {
                    metadataSource.getCountryCodeForRegion(regionCode)
                }

                else -> {
                    Logger.getLogger(PhoneNumberUtil::class.java.name).log(Level.WARNING, "Invalid or missing region code ($regionCode) provided.")
                    0
                }
            }

            return RegionPrefixData(prefix, Locale("", regionCode).getDisplayCountry(), regionCode)
        }

    }

}
