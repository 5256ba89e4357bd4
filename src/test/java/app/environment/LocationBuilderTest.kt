/*
 * Builds the location entry from a cached reading twice, once with every optional value set and
 * once with none, and checks the resulting object's keys and unit-tagged values.
 */
package app.environment

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import location2.ContentSource
import org.junit.Assert.assertEquals
import org.junit.Test

/** The report's location acquisition: a schema.org Place holding only the readings the fix has. */
class LocationBuilderTest {
    /**
     * Sets the builder's cached reading, builds, and returns the object under location;
     * runBlocking lets the test call build from plain code.
     */
    private fun place(source: ContentSource) = runBlocking {
        LocationBuilder().apply { locationCache.content = source }.build()["location"]!!.jsonObject
    }

    @Test
    fun placeKeepsEachReadingUnderItsOwnKeyAndLeavesOutMissingOnes() {
        // Each optional reading becomes an object of value and unitCode; for example, a horizontal
        // accuracy of 5f gives 5.0 with MTR.
        val full = place(ContentSource(45.0, 9.0, 5f, 120.0, 3f, 90f, 2f, 0L, 1.5f, 0.5f))
        // The map must match exactly, so apart from the type and coordinates no further key, such
        // as one for the 0L value, may be emitted.
        assertEquals(
            mapOf("horizontalAccuracy" to "5.0 MTR", "altitude" to "120.0 MTR", "verticalAccuracy" to "3.0 MTR",
                "speed" to "1.5 MTS", "speedAccuracy" to "0.5 MTS", "bearing" to "90.0 DD", "bearingAccuracy" to "2.0 DD"),
            full.filterKeys { it !in setOf("@type", "latitude", "longitude") }.mapValues { (_, v) ->
                v.jsonObject.let { "${it["value"]!!.jsonPrimitive.content} ${it["unitCode"]!!.jsonPrimitive.content}" }
            },
        )
        val bare = place(ContentSource(45.0, 9.0, null, null, null, null, null, 0L, null, null))
        // With every optional reading null, only the type and the two coordinates remain.
        assertEquals(setOf("@type", "latitude", "longitude"), bare.keys)
    }
}
