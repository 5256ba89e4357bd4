/*
 * A shared singleton zero-argument callback that does nothing when called.
 */
package app.ui.components2

internal object NoOpCallback : Function0<Unit> {
  override fun invoke() {
  }
}
