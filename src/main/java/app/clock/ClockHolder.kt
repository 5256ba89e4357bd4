/*
 * Returns the current time as an Int from ClockSource.read().
 */
package app.clock

object ClockHolder {
    fun currentTime(): Int {
        return ClockSource.read()
    }
}
