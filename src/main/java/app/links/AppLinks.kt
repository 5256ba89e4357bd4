/*
 * Builds link parts from the build's flavor. brandPrefix maps each flavor to a word, empty for
 * OFFICIAL, and the other two methods build on that word.
 */
package app.links

import app.build.BuildType
import app.build.Flavor

class AppLinks(val brand: BuildType) {

    fun baseUrl(): String {
        val prefix = brandPrefix().ifEmpty { null }
        val prefixPart = prefix?.plus("-") ?: ""
        val base = if (prefixPart.isNotEmpty()) "" + prefixPart + "sampleapp://" else "sampleapp://"
        return base
    }

    fun domain(): String {
        val current = brandPrefix()
        val prefix = if (current.isNotEmpty()) current else null
        // The null entry is dropped, so the result is the prefix alone, or an empty string for
        // OFFICIAL.
        return listOfNotNull(null, prefix).joinToString(".")
    }

    fun brandPrefix(): String {
        return when (brand.flavor) {
            Flavor.ZURICH -> "lakeside"
            Flavor.FEDERPOL -> "northbank"
            Flavor.GIUFFRE -> "westpress"
            Flavor.OFFICIAL -> ""
            Flavor.SURVEYTECH -> "southfield"
            Flavor.CAMCOMRF -> "midchamber"
            Flavor.PROTOS -> "eastlab"
        }
    }
}
