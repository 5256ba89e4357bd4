/*
 * One shared instance whose invoke does nothing when called.
 */
package app.ui.pathpicker

class NoOpLambdaA private constructor() : Function0<Unit> {
  // Cache instance.
  companion object {
    val instance = NoOpLambdaA()
  }

  override fun invoke() {
    // no-op.
  }
}
