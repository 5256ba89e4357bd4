/*
 * Supplies ready-made composable lambdas for list rows, grid cells and loading states. The ones
 * that draw text share one look: a theme color, a rectangle shape, and 16 dp padding. That padding
 * lies inside the colored area, because padding comes after background in each modifier chain.
 */
package app.ui.components2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal val loadingContent: @Composable() (Boolean, Throwable) -> Unit = { _, _ ->
}

internal val checkboxContent: @Composable() (Throwable) -> Unit = {
}

/**
 * Each row is 280 dp wide and fills its parent's height; row 3 shows the text Row_3.
 */
internal val rowItem: @Composable() (Int) -> Unit = { row ->
  Text(text = "Row_$row", modifier = Modifier.width(width = 280.dp).fillMaxHeight().background(color = MaterialTheme.colorScheme.surfaceVariant, shape = RectangleShape).padding(all = 16.dp), textAlign = TextAlign.Center)
}

/**
 * The label comes from cell alone, so cell 7 shows Grid_7 whatever the row and col. Sizing is the
 * same as in rowItem.
 */
internal val gridItem: @Composable() (Int, Int, Int) -> Unit = { cell, row, col ->
  Text(text = "Grid_$cell", modifier = Modifier.width(width = 280.dp).fillMaxHeight().background(color = MaterialTheme.colorScheme.surfaceVariant, shape = RectangleShape).padding(all = 16.dp), textAlign = TextAlign.Center)
}

internal val emptyOverlay: @Composable() () -> Unit = {
}

internal val emptyContent: @Composable() () -> Unit = {
}

/**
 * Unlike loadingIndicator and loadingLabel, this one does not set textAlign.
 */
internal val loadingBanner: @Composable() () -> Unit = {
  Text(text = "Loading...", modifier = Modifier.background(color = MaterialTheme.colorScheme.secondaryContainer, shape = RectangleShape).padding(all = 16.dp))
}

/**
 * Same text, color and padding as loadingBanner, with centered text. loadingLabel below is built
 * the same way.
 */
internal val loadingIndicator: @Composable() () -> Unit = {
  Text(text = "Loading...", modifier = Modifier.background(color = MaterialTheme.colorScheme.secondaryContainer, shape = RectangleShape).padding(all = 16.dp), textAlign = TextAlign.Center)
}

internal val loadingLabel: @Composable() () -> Unit = {
  Text(text = "Loading...", modifier = Modifier.background(color = MaterialTheme.colorScheme.secondaryContainer, shape = RectangleShape).padding(all = 16.dp), textAlign = TextAlign.Center)
}
