/*
 * Renders value through TitleHeader with the given modifier, adding nothing else.
 */
package app.credits.ui

import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable

@Composable
internal fun LabelContentUpdate(
    modifier: Modifier,
    value: String,
) {
    TitleHeader(modifier = modifier, text = value)
}
