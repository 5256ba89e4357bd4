/*
 * Holds every CountrySelector argument so the row can be drawn later by calling this object with
 * no arguments.
 */
package app.ui.components2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

private class CountrySelectorRenderer(
    private val modifier: Modifier,
    private val state: LazyListState,
    private val contentPadding: PaddingValues,
    private val alignment: Alignment.Vertical,
    private val arrangement: Arrangement.Horizontal,
    private val enabled: Boolean,
    private val content: LazyListScope.() -> Unit,
) {
    @Composable operator fun invoke() {
        // Arguments pass in CountrySelector's declared order, and no defaults apply because every
        // value comes from the constructor.
        CountrySelector(modifier, state, contentPadding, alignment, arrangement, enabled, content)
    }
}
