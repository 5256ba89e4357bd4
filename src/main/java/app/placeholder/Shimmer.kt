package app.placeholder

import i1.k_2
import j1.H0_2
import j1.e1_2
import m0.M_2

data class Shimmer(
    val highlightColor: H0_2,
    val animationSpec: M_2<Float>,
    val progressForMaxAlpha: Float = 0.6f,
) {
    /**
     * The fraction runs 0 to 1 before progressForMaxAlpha, then 0 to 1 again with start and stop
     * swapped. With 0.6, progress 0.3 and 0.8 both give fraction 0.5. progressForMaxAlpha must
     * stay above 0 and below 1.
     */
    fun alphaForProgress(progress: Float): Float {
        if (progress <= progressForMaxAlpha) {
            return Y1.b_2.b(
                start = 0f,
                stop = 1f,
                fraction = progress / progressForMaxAlpha,
            )
        } else {
            return Y1.b_2.b(
                start = 1f,
                stop = 0f,
                fraction = (progress - progressForMaxAlpha) / (1f - progressForMaxAlpha),
            )
        }
    }

    fun createBrush(progress: Float, size: k_2): e1_2 {
        val transitionColors = Ch.g_2.g(
            H0_2(H0_2.b(0f, highlightColor)),
            highlightColor,
            H0_2(H0_2.b(0f, highlightColor)),
        )
        val from = i1.f_2.a(0f, 0f)
        val size = Math.max(size.d(), size.b())
        // Twice the longer side, floored at 0.01 so it is never zero. Progress 0.5 on 100 by 200
        // gives 200.
        val correctedProgress = (progress * size * 2).let { if (it < 0.01f) 0.01f else it }

        return e1_2(
            transitionColors,
            from,
            correctedProgress,
        )
    }
}
