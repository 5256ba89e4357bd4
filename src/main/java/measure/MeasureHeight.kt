package measure

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged

/** Draws [content] and reports its measured height in pixels to [onHeight] whenever it changes. */
@Composable
fun MeasureHeight(onHeight: (Int) -> Unit, content: @Composable () -> Unit) {
    Box(Modifier.onSizeChanged { onHeight(it.height) }) { content() }
}
