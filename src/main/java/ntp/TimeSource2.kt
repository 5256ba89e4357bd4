/*
 * Declares a single operation that returns the current time as an NTPDateTime.
 */
package ntp

interface TimeSource2 {
    fun now(): NTPDateTime
}
