/*
 * Moves a graphics layer against the scroll: an offset of 120 sets the layer's translationY to
 * -120f.
 */
package app.highlight2

import graphics.GraphicsLayerScope
import scroll.ScopeItem

class GraphicsLayerOffsetCopyLambda(
    val scrollState: ScopeItem,
) : Function1<GraphicsLayerScope, Unit> {

    override fun invoke(
        layer: GraphicsLayerScope
    ) {
        layer.setTranslationY(-scrollState.offset.intValue().toFloat())
    }
}
