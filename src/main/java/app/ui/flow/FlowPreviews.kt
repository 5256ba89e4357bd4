/*
 * Holds two preview lambdas, each drawing a PaddedSurface with 120f applied through a different
 * SizeKt modifier; the Int keys and the false flag go to ComposableLambdaImpl unchanged.
 */
package app.ui.flow

import app.util.Composer
import app.util.internal.ComposableLambdaImpl
import app.ui.components2.PaddedSurface
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.Modifier
import kotlin.Unit

object FlowPreviews {
    val widthPreview = ComposableLambdaImpl(1518100488, false, WidthPreview)
    val heightPreview = ComposableLambdaImpl(1429406353, false, HeightPreview)

    object WidthPreview : (Composer, Int) -> Unit {
        override fun invoke(p1: Composer, p2: Int) {
            // The surface is drawn unless p2 masked by 11 equals 2 and p1.r() is true, in which
            // case p1.x() runs; p2 = 3 gives 3, so the surface is drawn. HeightPreview uses the
            // same check.
            if ((p2 and 11) != 2 || !p1.r()) {
                PaddedSurface(SizeKt.t(Modifier, 120f), 0f, 0f, false, p1, 6, 14)
            } else {
                p1.x()
            }
        }
    }

    object HeightPreview : (Composer, Int) -> Unit {
        override fun invoke(p1: Composer, p2: Int) {
            if ((p2 and 11) != 2 || !p1.r()) {
                PaddedSurface(SizeKt.i(Modifier, 120f), 0f, 0f, false, p1, 6, 14)
            } else {
                p1.x()
            }
        }
    }
}
