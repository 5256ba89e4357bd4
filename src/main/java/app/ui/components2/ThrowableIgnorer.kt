/*
 * A Throwable callback that discards its argument and does nothing.
 */
package app.ui.components2

internal object ThrowableIgnorer : (Throwable) -> Unit by { /* ignore */ }
