/*
 * Declares a suspending loader that takes a path and a timestamp list and returns an untyped
 * result.
 */
package app.report4

import java.util.ArrayList

interface TimestampLoader {
    suspend fun loadTimestamps(path: String, timestamps: ArrayList<*>): Any
}
