/*
 * Shifts a graphics layer up by the scroll offset, so an offset of 48 gives translationY -48f.
 */
package app.highlight2

import graphics.GraphicsLayerScope
import scroll.ScopeItem

class GraphicsLayerOffsetLambda(
    val scrollState: ScopeItem,
) : Function1<GraphicsLayerScope, Unit> {

    override fun invoke(
        layer: GraphicsLayerScope
    ) {
        layer.setTranslationY(-scrollState.offset.intValue().toFloat())
    }
}
