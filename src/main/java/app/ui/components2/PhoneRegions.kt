/*
 * Builds the list of phone regions once and picks a default region from the device locale.
 */
package app.ui.components2

import com.google.i18n.phonenumbers.PhoneNumberUtil
import logging.Logger2
import java.util.Locale

internal object PhoneRegions {
	private val phoneManager: PhoneNumberUtil by lazy(PhoneManagerFactory)
	internal val euCountryCodes: Set<String> = setOf("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE")
	/**
	 * This is declared before defaultCountry, so it is already filled when that initializer
	 * triggers the country load.
	 */
	internal val countryCodes: List<String> = phoneManager.supportedRegions.map { it.uppercase() }
	internal val countries by lazy(CountryLoader)
	internal val defaultCountry: RegionPrefixData = run {
		val countries = this.countries
		val toLowerCase = Locale.getDefault().getCountry().lowercase()
		// The order of choice is the locale country, then "it", then the first sorted entry; an
		// empty list makes first() throw.
		countries.firstOrNull { region: RegionPrefixData -> region.regionCode.lowercase() == toLowerCase } ?: countries.firstOrNull { region: RegionPrefixData -> region.regionCode.lowercase() == "it" } ?: countries.first()
	}

	private object PhoneManagerFactory : () -> PhoneNumberUtil by {
		PhoneNumberUtil.getInstance()
	}

	private object CountryLoader : () -> List<RegionPrefixData> by {
		val destination = ArrayList<RegionPrefixData>()
		for (code: String in countryCodes) {
			// A region that fails to convert is logged and skipped, and the rest of the load
			// continues.
			val instance = runCatching { RegionPrefixData.Factory.fromRegionCode(code, phoneManager) }
			val exceptionOrNull = instance.exceptionOrNull()
			if (exceptionOrNull != null) {
				Logger2.log(Logger2.Level2.ERROR, exceptionOrNull)
			}
			instance.getOrNull()?.let { destination.add(it) }
		}
		/**
		 * Sorting happens after filtering, so failed regions never reach the comparator.
		 */
		destination.sortedWith(ItemComparator<RegionPrefixData>())
	}
}
