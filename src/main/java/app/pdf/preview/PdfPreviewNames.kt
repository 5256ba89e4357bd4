/*
 * Each value and function here hands straight on to one library or theme member, and the two
 * logging calls add only the logger's tag().
 */
package app.pdf.preview

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import app.ui.resolution.ResolutionTheme
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import logging.Logger2

// Names that PdfPreview.kt uses for library members and the app's own ones.

internal val ColorScheme.F: Color get() = surfaceContainerHigh
internal val Color.Companion.d: Color get() = White
internal val ContentScale.Companion.b: ContentScale get() = Fit
internal val ResolutionTheme.borderColor: Color get() = outline

/**
 * Both logging helpers take the tag from tag() at the call, so callers pass just the throwable or
 * the message.
 */
internal fun Logger2.warnTagged(e: Throwable) = warnTag(tag(), e)
internal fun Logger2.debug(message: String?) = debug(message, tag())

internal suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
    kotlinx.coroutines.withContext(context, block)
