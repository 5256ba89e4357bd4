/*
 * A mutable telemetry record; event and source must be assigned before they are read.
 */
package app.environment

class TelemetryEvent {
    var ntpSource: NtpSync? = null
    lateinit var event: String
    lateinit var source: String
    var value: String? = null
}
