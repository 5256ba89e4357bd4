/*
 * Wraps a nullable callback; the returned lambda does nothing when it is null.
 */
package app.image

internal fun ClickCallbackInvoker(
    callback: (() -> Unit)?
): () -> Unit {
    return { callback?.invoke() }
}
