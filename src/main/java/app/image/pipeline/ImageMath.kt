package app.image.pipeline

import android.graphics.Matrix
import kotlin.LazyThreadSafetyMode

/** Shared scratch arrays and a lazily created [Matrix]. */
internal object ImageMath {
  val matrixValues = FloatArray(8)
  val matrixValuesTemp = FloatArray(8)

  val identityMatrix by lazy(LazyThreadSafetyMode.NONE) { Matrix() }

  /** Passes the low 32 bits first and the high 32 bits second. */
  fun fromPacked(lParam: Long): Long {
    // Splits the packed value, e.g. 0x0000000500000003 gives c = 3 and r = 5.
    val c = (lParam and 0xffffffffL).toInt()
    val r = (lParam shr 32).toInt()
    return W1.o_2.a(c, r)
  }
}
