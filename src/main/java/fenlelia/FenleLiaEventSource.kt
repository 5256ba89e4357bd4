package fenlelia

/**
 * Tags an event's origin; each constant carries a lowercase string value.
 */
enum class FenleLiaEventSource(val value: String) {
    USER("user"),
    SYSTEM("system")
}
