/*
 * Compose pieces for form screens: a padded section panel, a header with a title, subtitle and
 * optional cover image, and vertical item lists. FormHeader maps a FormItem into
 * FormHeaderContent, which hides blank text and drops the image once it fails to load.
 * SectionInfoList forwards to SectionInfoListIndexed, which animates the given scroll state to its
 * end whenever the list grows.
 */
package acquisition

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import auth.AuthModuleProvider
import app.debug.DebugOptions
import app.flows.item.FormItem
import app.ui.components2.PanelLayout
import app.ui.components2.PlaceCardContent

/**
 * Wraps PanelLayout with fixed 16dp padding and 16dp spacing, centring children vertically; the
 * caller still chooses the horizontal alignment and the scroll state.
 */
@Composable
fun SectionInfo(
    modifier: Modifier = Modifier,
    scopeItem: ScrollState = rememberScrollState(),
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit
) {
    PanelLayout(
        modifier = modifier,
        scopeItem = scopeItem,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = horizontalAlignment,
        content = content
    )
}

@Composable
fun FormHeader(formInfo: FormItem) {
    // A blank title or description becomes null, so the header skips that row instead of drawing
    // empty text.
    val title = formInfo.title.takeIf { !it.isBlank() }
    val subtitle = formInfo.description?.takeIf { !it.isBlank() }
    FormHeaderContent(
        modifier = Modifier,
        title = title,
        subtitle = subtitle,
        imageUrl = formInfo.hint
    )
}

@Composable
fun FormHeaderContent(
    modifier: Modifier = Modifier,
    title: String? = null,
    content: (@Composable RowScope.() -> Unit)? = null,
    subtitle: String? = null,
    imageUrl: String? = null
) {
    // Remembered across recompositions; once the image reports an error the flag stays true, so
    // this header never tries to show the image again.
    val imageError = remember { mutableStateOf(false) }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        if (!title.isNullOrBlank()) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.headlineMedium
                )
                // Optional extra row content sits beside the title and is drawn only when a title
                // is present.
                content?.invoke(this)
            }
        }

        // The subtitle is checked again here because the two-argument overload passes a
        // description straight in without filtering it.
        val safeSubtitle = subtitle?.takeIf { !it.isBlank() }
        if (safeSubtitle != null) {
            Text(
                text = safeSubtitle,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }

        // Debug builds can force a placeholder cover image when none is given
        val resolvedImageUrl =
            imageUrl
                ?: if (AuthModuleProvider.buildType.isDebug) {
                    // Any failure while reading the debug options gives null, so the header simply
                    // shows no image.
                    runCatching {
                        val context = LocalContext.current
                        // Creates the shared DebugOptions instance on first use and stores it for
                        // later calls.
                        val debugOptions = DebugOptions.instance ?: DebugOptions(context).also {
                            DebugOptions.instance = it
                        }
                        if (debugOptions.getBoolean2("FORCE_STEP_IMAGE", false)) {
                            "https://images.example/cover/step_cover.png"
                        } else {
                            null
                        }
                    }.getOrNull()
                } else {
                    null
                }

        // A blank URL or an earlier load error suppresses the image; after onError fires, this
        // becomes null and the card disappears on the next recomposition.
        val safeImageUrl = resolvedImageUrl?.takeIf { !it.isBlank() && !imageError.value }

        if (safeImageUrl != null) {
            Spacer(Modifier.height(4.dp))
            PlaceCardContent(
                placeName = safeImageUrl,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(MaterialTheme.shapes.extraSmall)
                    .aspectRatio(16f / 9f),
                onError = { imageError.value = true }
            )
        }
    }
}

@Composable
fun <T> SectionInfoList(
    items: List<T>,
    scopeItem: ScrollState? = null,
    spacedBy: Dp = 16.dp,
    content: @Composable ColumnScope.(item: T) -> Unit
) {
    SectionInfoListIndexed(items, scopeItem, spacedBy) { _, item -> content(item) }
}

@Composable
fun <T> SectionInfoListIndexed(
    items: List<T>,
    scopeItem: ScrollState? = null,
    spacedBy: Dp = 16.dp,
    content: @Composable ColumnScope.(Int, T) -> Unit
) {
    // Starts at 0, so the first run with a non-empty list and a scroll state also scrolls to the
    // end.
    val lastSize = remember { mutableIntStateOf(0) }
    // Scrolls to the end whenever items were added
    LaunchedEffect(items.size) {
        if (lastSize.intValue < items.size && scopeItem != null) {
            val maxScroll = scopeItem.maxValue
            // Scrolls by the remaining distance: with maxValue 800 and value 300, this gives a
            // 500px animated scroll.
            val shiftedOffset = maxScroll - scopeItem.value
            scopeItem.animateScrollBy(shiftedOffset.toFloat())
        }
        // Updated even without a scroll state or when the list shrinks, so later growth is
        // measured from the latest count.
        lastSize.intValue = items.size
    }

    // An empty list renders nothing, but the effect above is still registered, so growth from
    // empty is still tracked.
    if (items.isEmpty()) return

    Column(
        verticalArrangement = Arrangement.spacedBy(spacedBy),
        horizontalAlignment = Alignment.Start
    ) {
        // Items are emitted in order, each with its zero-based index.
        items.forEachIndexed { index, item ->
            content(index, item)
        }
    }
}

/** The header with its subtitle under the name the section previews give it. */
@Composable
fun FormHeaderContent(title: String?, description: String?) = FormHeaderContent(title = title, subtitle = description)
