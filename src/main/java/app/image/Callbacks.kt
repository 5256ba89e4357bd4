/*
 * Holds the onLoad and onCancel handlers, which take nothing, and onError, which receives a
 * Throwable.
 */
package app.image

internal class Callbacks(
    val onLoad: () -> Unit,
    val onCancel: () -> Unit,
    val onError: (Throwable) -> Unit,
)
