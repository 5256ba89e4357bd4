/*
 * Content lambda that forwards its stored path, optional index and pick callback to VideoThumbnail
 * with the fixed flags X0_2.a(9).
 */
package app.progress

import Q0.X0_2
import Q0.o_2
import java.nio.file.Path

class FramePickerContent(
    private val path: Path,
    private val index: Int?,
    private val onPick: () -> Unit,
    changedFlags: Int
) : (o_2, Int) -> Unit {
    override fun invoke(composer: o_2, changed: Int) {
        VideoThumbnail(path, index, onPick, composer, X0_2.a(9))
    }
}
