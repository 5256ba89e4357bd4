/*
 * Content lambda that passes a frame's quality icon resource and quality description to x1_2.a.
 * The icon resource goes through G1.b_2.a, and the modifier comes from g_2.p with 24f.
 */
package app.progress

import N0.x1_2
import Q0.o_2
import androidx.compose.ui.Modifier
import app.frame.Frame
import app.quality.getQualityDescription
import app.quality.getQualityIconRes

class ThumbnailContent(
    private val frame: Frame
) : (o_2, Int) -> Unit {
    override fun invoke(composer: o_2, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.r()) {
            composer.x()
            return
        }
        val size = 24f
        val modifier = androidx.compose.foundation.layout.g_2.p(Modifier, size)
        x1_2.a(
            G1.b_2.a(composer, frame.getQualityIconRes()),
            frame.getQualityDescription(),
            modifier,
            0L,
            composer,
            392,
            8
        )
    }
}
