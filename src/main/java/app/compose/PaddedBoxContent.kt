/*
 * Draws an empty box that fills the area left inside the given padding, with its background read
 * from Z0_2.a_5.current.c during composition. It takes no input and draws no children.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import N0.Z0_2

@Composable
internal fun PaddedBoxContent(values: PaddingValues) {
                Box(modifier = Modifier.padding(values).fillMaxSize().background(Z0_2.a_5.current.c, RectangleShape)) { }
}
