/*
 * A stateless singleton callback with an empty invoke, usable where a callback must be passed but
 * no action is wanted.
 */
package app.ui.components2

internal object NoOpCallback3 : () -> Unit {
    override fun invoke() {}
}
