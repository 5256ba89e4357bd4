/*
 * Content lambda that forwards its stored size, value callback, modifier, label and range,
 * together with the composer, to ProgressSlider.
 */
package app.progress

import Q0.X0_2
import Q0.o_2
import androidx.compose.ui.Modifier
import ranges.FloatRange

class SourceCardContent(
    private val sizeDp: Float,
    private val content: (Float) -> Unit,
    private val modifier: Modifier,
    private val label: String,
    private val colors: FloatRange,
    private val changedFlags: Int
) : (o_2, Int) -> Unit {
    override fun invoke(composer: o_2, changed: Int) {
        // Flags come from the stored changedFlags with bit 1 forced on through X0_2.a, so 6
        // becomes 7 and 7 stays 7.
        ProgressSlider(
            sizeDp,
            content,
            modifier,
            label,
            colors,
            composer,
            X0_2.a(changedFlags or 1))
    }
}
