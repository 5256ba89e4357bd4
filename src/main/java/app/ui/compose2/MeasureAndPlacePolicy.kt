package app.ui.compose2

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * Measures the content with the incoming constraints and lays it out at its own size,
 * placed by [PlaceCenteredBlock].
 */
val MeasureAndPlacePolicy = { measureScope: MeasureScope, measurable: Measurable, cnstrnts: Constraints ->
    val w2 = measurable.measure(cnstrnts)
    val w = w2.width
    val h = w2.height
    val placementPolicy: PlaceCenteredBlock = PlaceCenteredBlock(w2)
    measureScope.layout(width = w, height = h, alignmentLines = emptyMap(), placementBlock = placementPolicy)
}
