package app.ui.compose2

import androidx.compose.ui.layout.Placeable

class PlaceCenteredBlock(private val w2: Placeable) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Offset the content down by half its own height.
        with(scope) {
            // A 41 px tall placeable lands at y = 20, because integer division rounds down.
            w2.place(0, w2.height / 2)
        }
    }
}
