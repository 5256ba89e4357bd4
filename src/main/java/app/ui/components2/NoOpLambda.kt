/*
 * A singleton do-nothing callback, used by animatedColumnContent as its click handler.
 */
package app.ui.components2

internal object NoOpLambda : Function0<Unit> {
  override fun invoke() {
  }
}
