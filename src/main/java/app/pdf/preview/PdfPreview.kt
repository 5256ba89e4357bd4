/*
 * Shows a thumbnail of a local PDF's first page inside a clickable, bordered surface. The file is
 * opened and a PdfRenderer is built on the IO dispatcher. Page 0 is then drawn into a bitmap that
 * is published through produceState. Drawing and closing the renderer run in the remembered
 * coroutine scope and share one Mutex, so close waits for any render in progress. The surface
 * keeps a fixed portrait ratio and only draws an image once the bitmap is non-null.
 */
package app.pdf.preview

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.g
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.net.toFile
import app.tabs.TLoggerComposables
import app.ui.resolution.LocalScreenResolution
import coil.compose.rememberAsyncImagePainter
import coil.imageLoader
import coil.request.ImageRequest
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.net.result.Outcome
import outcome.valueOrNull

/**
 * Composable that renders a thumbnail of the first page of the PDF at [uri].
 * If the PDF cannot be opened or rendered, the surface stays empty.
 */
@Composable
fun PdfPreview(
    modifier: Modifier,
    uri: Uri,
    onClick: () -> Unit,
    enabled: Boolean,
) {
    val logger = TLoggerComposables.currentTLogger()
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the render coroutine and the dispose-time close lock the same Mutex across
    // recompositions.
    val renderLock = remember { Mutex() }
    val context = LocalContext.current
    LocalContext.current.imageLoader
    // The producer restarts whenever uri changes, and the previous producer's awaitDispose then
    // closes the old renderer. Until rendering succeeds the value stays at its initial null.
    val bitmapState = produceState<Bitmap?>(null, uri) {
        // A null result from this block ends the producer through return@produceState, so the
        // state keeps null and no render is launched.
        val pdfRenderer = withContext(Dispatchers.IO) {
            try {
                val filePdf =
                    ParcelFileDescriptor.open(
                        uri.toFile(),
                        ParcelFileDescriptor.MODE_READ_ONLY
                    )

                // If the constructor throws, the descriptor is closed here because no renderer
                // exists to own it. Once construction succeeds, closing the renderer also closes
                // the descriptor.
                try {
                    PdfRenderer(filePdf)
                } catch (e: IOException) {
                    filePdf.close()
                    throw e
                }
            } catch (e: FileNotFoundException) {
                // `uri` most probably points to deleted file. We can ignore it.
                null
            } catch (e: IOException) {
                // Any other I/O failure is logged and treated like a missing file.
                logger.warnTagged(e)
                null
            }
        } ?: return@produceState

        coroutineScope.launch {
            logger.debug("Loading PDF $uri - first page preview")

            renderLock.withLock {
                // runCatching turns exceptions from openPage or render into a failed Result
                // instead of letting them escape the launched coroutine.
                val bitmap: Result<Bitmap> = runCatching {
                    pdfRenderer
                        .openPage(0)
                        .use { pdfPage ->
                            val width = pdfPage.width
                            val height = pdfPage.height

                            // The bitmap matches the page size in points at 4 bytes per pixel. For
                            // example, a 595×842 page gives 500,990 pixels, about 2 MB.
                            Bitmap
                                .createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                .also { pdfBitmap ->
                                    pdfPage.render(pdfBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                                }
                        }
                }

                // A failed render maps to Outcome.Failure and then to null, so the surface simply
                // stays empty.
                value = bitmap
                    .map { Outcome.Success(it) }
                    .getOrElse { Outcome.Failure(it) }
                    .valueOrNull()
            }
        }

        awaitDispose {
            // Closing takes the same lock as rendering, so the renderer is not closed mid-render
            coroutineScope.launch(Dispatchers.IO) {
                renderLock.withLock {
                    pdfRenderer.close()
                }
            }
        }
    }
    // 1/√2 is about 0.707 width per unit of height, a portrait page shape.
    val aspectRatio = 1 / sqrt(2F)
    Surface(
        modifier = modifier
            .aspectRatio(aspectRatio)
            .clickable(
                enabled = enabled,
                onClick = onClick,
            ),
        shape = RoundedCornerShape(4),
        color = MaterialTheme.colorScheme.F,
        border = BorderStroke(1.dp, LocalScreenResolution.current.borderColor),
    ) {
        // Reading the state here recomposes this content when the rendered bitmap arrives.
        val bitmap = bitmapState.value

        if (bitmap != null) {
            // The request wraps the in-memory bitmap for Coil and is rebuilt on each recomposition
            // of this content.
            val request = ImageRequest.Builder(context)
                // TODO: Handle sizing for different densities - pick right resoltuion for the given size
                .data(bitmap)
                .build()

            Image(
                painter = rememberAsyncImagePainter(request),
                contentDescription = null,
                modifier = Modifier
                    .aspectRatio(aspectRatio, matchHeightConstraintsFirst = true)
                    .background(
                        color = Color.d,
                        shape = RectangleShape,
                    )
                    .g(1F),
                contentScale = ContentScale.b,
            )
        }
    }
}
