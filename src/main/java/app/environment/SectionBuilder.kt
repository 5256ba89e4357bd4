/*
 * Base for JSON sections: each instance creates its own NtpSync when constructed, and subclasses
 * supply build.
 */
package app.environment

import kotlinx.serialization.json.JsonObject

abstract class SectionBuilder {
    val timeSource = NtpSync()

    abstract suspend fun build(): JsonObject
}
