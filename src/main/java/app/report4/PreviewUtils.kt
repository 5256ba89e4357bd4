/*
 * Helpers for report rendering: normalizing JSON values to lists, collecting file objects,
 * building locale-specific resources, forming report-relative paths, and parsing booleans and
 * dates leniently.
 */
package app.report4

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.nio.file.Paths
import java.time.ZonedDateTime
import java.util.Locale
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import markdown.attributes.AttributeSource

/**
 * An object becomes a one-element list and an array gives its elements. Null, JsonNull and other
 * primitives give an empty list.
 */
internal fun JsonElement?.toList(): List<JsonElement> {
    return when (this) {
        is JsonObject -> listOf(this)
        is JsonArray -> (this as Iterable<JsonElement>).toList()
        else -> null
    }.orEmpty()
}

internal fun AttributeSource.collectFiles(): ArrayList<JsonObject> {
    // Each top-level entry must be an object, or jsonObject throws. A file value may be an object
    // or an array, and only its object members are kept.
    return json.toList().flatMapTo(ArrayList()) {
        it.jsonObject["file"].toList()
            .filterIsInstance<JsonObject>()
    }
}

internal fun localizedResources(desiredLocale: Locale, context: Context): Resources {
    // The configuration is copied so that the context's own configuration is not changed.
    val config = Configuration(context.resources.configuration)
    config.setLocale(desiredLocale)
    val localizedContext = context.createConfigurationContext(config)
    return localizedContext.resources
}

@Suppress("NewApi")
internal fun resolveRelativePath(relativePath: String, reportId: String): String {
    // Path.startsWith compares whole name elements. So "img/a.png" with "r1" gives "r1/img/a.png",
    // "r1/img/a.png" is kept as it is, and "r10/x" still gets the prefix.
    return (if (!Paths.get(relativePath).startsWith(reportId))
        Paths.get(reportId).resolve(relativePath)
    else Paths.get(relativePath)).toString()
}

internal fun String?.parseBooleanOr(boolean: Boolean): Boolean {
    // Only "true" or "false", in any letter case, override the default; null or any other text
    // returns boolean.
    return this.equals("true", ignoreCase = true) || !this.equals("false", ignoreCase = true) && boolean
}

internal fun String?.parseZonedDateTime(): ZonedDateTime? {
    // Null or unparseable input gives null instead of throwing.
    return runCatching { ZonedDateTime.parse(this) }.getOrNull()
}
