/*
 * Returns a composable that lays out a DocumentPreview inside a Column padded by the given
 * PaddingValues, and weight 1 lets the preview take the remaining height. The file at path is
 * passed as a file Uri together with the status page range. A click on the preview runs onClick
 * and then sets flow to true.
 */
package app.ui.pathpicker

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.pdf.ui.DocumentPreview
import app.pdf.ui.PageRange2
import app.colors.BackgroundLambda
import app.colors.applyIfInPreview
import java.nio.file.Path

/**
 * Screen content showing a preview of the file at [path]; clicking the preview calls [onClick] and
 * sets [flow] to true.
 */
fun FileThumbnail(
    path: Path,
    status: PageRange2,
    onClick: () -> Unit,
    flow: MutableState<Boolean>,
): @Composable (PaddingValues) -> Unit {
  return { modifier: PaddingValues ->
    Column(modifier = Modifier.padding(modifier)) {
      val fileThumbnailModifer = Modifier.fillMaxHeight().weight(1f)
      // The SetTrueAction is remembered keyed only on onClick, so passing a different flow by
      // itself keeps the earlier instance.
      DocumentPreview(
          fileThumbnailModifer.applyIfInPreview(BackgroundLambda),
          Uri.fromFile(path.toFile()),
          status,
          Arrangement.spacedBy(0.dp),
          remember(onClick) { SetTrueAction(flow, onClick) })
    }
  }
}
