package app.image.pipeline

internal object PowerOfTwoUtil {
  /** Doubles from 1 while the result stays at most 1 / [scale]; 1 when [scale] is 0. */
  fun largestPowerOfTwoBelow(scale: Float): IconLambda =
    if (scale == 0f) {
      IconLambda(1)
    } else {
      var v = 1
      // For scale 0.3, 1 / scale is about 3.33, so v stops at 2.
      while (v * 2 <= 1 / scale) {
        v *= 2
      }
      IconLambda(v)
    }
}
