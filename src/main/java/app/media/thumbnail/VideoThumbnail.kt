/*
 * Gives a video file's thumbnail as a Painter through rememberVideoThumbnailPainter.
 */
package app.media.thumbnail

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import app.progress.rememberVideoThumbnailPainter
import java.io.File

@Composable
fun rememberVideoThumbnail(file: File): Painter = rememberVideoThumbnailPainter(file)
