/*
 * Three log severities; ERROR prints upper-case, the other two capitalised.
 */
package app.logging

enum class LogLevel2 {
    ERROR,
    WARNING,
    DEBUG;

    override fun toString(): String = when (this) {
        ERROR -> "ERROR"
        WARNING -> "Warning"
        DEBUG -> "Debug"
    }
}
