/*
 * Holds one amplitude reading from a recording, with its sample duration and its offset from the
 * recording start.
 */
package app.recording

import kotlin.time.Duration

data class SampledAmplitude(
    val amplitude: Int,
    val duration: Duration,
    val elapsedDurationFromRecordingStart: Duration
) {

    /**
     * Compares the same three fields a data class would, checking both durations before the
     * amplitude.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SampledAmplitude) return false
        if (duration != other.duration) return false
        if (elapsedDurationFromRecordingStart != other.elapsedDurationFromRecordingStart) {
            return false
        }
        if (amplitude != other.amplitude) return false
        return true
    }

    /**
     * Combines durations first, then amplitude, with multiplier 31, so objects equal under equals
     * get equal hashes.
     */
    override fun hashCode(): Int {
        var result = duration.hashCode()
        result = 31 * result + elapsedDurationFromRecordingStart.hashCode()
        result = 31 * result + amplitude.hashCode()
        return result
    }

    /**
     * Lists the durations before amplitude, unlike the constructor order.
     */
    override fun toString(): String =
        "SampledAmplitude(duration=$duration, elapsedDurationFromRecordingStart=$elapsedDurationFromRecordingStart, amplitude=$amplitude)"
}
