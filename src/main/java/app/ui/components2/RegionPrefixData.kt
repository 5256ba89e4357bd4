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

/** Hands the region and the text on, with whether the text is a valid phone number of that region. */
internal fun notifyRegionChange(onChange: (RegionPrefixData, String, Boolean) -> Unit, region: RegionPrefixData, text: String) {
    val util = PhoneNumberUtil.getInstance()
    val valid = runCatching { util.isValidNumberForRegion(util.parse(text, region.regionCode), region.regionCode) }.getOrDefault(false)
    onChange(region, text, valid)
}
