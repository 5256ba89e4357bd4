/*
 * Overlays a small circular icon button on arbitrary content, anchored at the bottom center of a
 * Box. The button's layout policy then moves it down by half its own height. As a result it
 * straddles the content's lower edge.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp

/**
 * Shows [contentKeyAndLeadingOrnamentTag] in a box together with a small round icon button
 * that runs [action] and uses [label] as the icon's description.
 */
@Composable
fun ButtonBlock(
    modifier: Modifier = Modifier, 
    action: () -> Unit, 
    label: String, 
    contentKeyAndLeadingOrnamentTag: @Composable () -> Unit
) {
    // Min constraints are not passed on, so the content and the button may measure smaller than
    // the box's minimum size.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
        propagateMinConstraints = false
    ) {
        // The content is emitted first, so the button, emitted after it, is drawn on top.
        contentKeyAndLeadingOrnamentTag()

        // Zero padding gives the icon the whole 40 dp circle.
        Button(
            onClick = action,
            modifier = Modifier.align(Alignment.BottomCenter).size(40.dp).layout(MeasureAndPlacePolicy),
            shape = CircleShape,
            contentPadding = PaddingValues(
                0.dp
            ),
            content = { ButtonLabelContent(label) }
        )
    }
}
