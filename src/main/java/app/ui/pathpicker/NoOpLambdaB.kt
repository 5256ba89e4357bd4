/*
 * One cached instance; calling invoke has no effect at all.
 */
package app.ui.pathpicker

class NoOpLambdaB private constructor() : Function0<Unit> {
  // Cache instance.
  companion object {
    val instance = NoOpLambdaB()
  }

  override fun invoke() {
    // no-op.
  }
}
