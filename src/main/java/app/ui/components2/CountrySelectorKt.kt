/*
 * Wraps LazyRow as a full-width horizontal list and passes every other setting straight through.
 */
package app.ui.components2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The caller's content lambda adds the items. enabled maps to userScrollEnabled, so false stops
 * the user from scrolling while the row is still laid out and shown.
 */
@Composable
internal fun CountrySelector(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues,
    alignment: Alignment.Vertical = Alignment.CenterVertically,
    arrangement: Arrangement.Horizontal,
    enabled: Boolean = true,
    content: LazyListScope.() -> Unit,
) {
    // fillMaxWidth is chained after the caller's modifier, so the row always takes the full width
    // that modifier allows.
    val defaultModifier: Modifier = modifier.fillMaxWidth(1.0f)
    LazyRow(
        modifier = defaultModifier,
        state = state,
        contentPadding = contentPadding,
        horizontalArrangement = arrangement,
        verticalAlignment = alignment,
        userScrollEnabled = enabled,
        content = content,
    )
}
