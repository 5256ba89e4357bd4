/*
 * Shows one flow as a ContentSurface whose content is a FlowItemContent. It then registers a
 * FlowItemLambda with the composer's update scope, so the same call can be repeated with the same
 * arguments.
 */
package app.ui.flow

import androidx.compose.ui.Modifier
import app.flows.item.SimpleObbeVioModel
import app.util.Composer
import app.ui.components2.ContentSurface
import app.util.internal.ComposableLambdaKt
import androidx.compose.foundation.layout.SizeKt

/**
 * Only the surface gets SizeKt.g(modifier, 1f); FlowItemLambda stores the caller's unmodified
 * modifier.
 */
fun showFlowItem(
    modifier: Modifier,
    flow: SimpleObbeVioModel,
    onClick: (token: String) -> Unit,
    composer: Composer,
    changed: Int
) {
    val composerImpl = composer.o(823843375)
    ContentSurface(
        SizeKt.g(
            modifier,
            1f
        ), null, false, null, ComposableLambdaKt.c(
            -530268589,
            composerImpl,
            FlowItemContent(onClick, flow)
        ), composerImpl, 24576, 14
    )
    val updateScope = composerImpl.X()
    // When X() returns null, no repeat hook is registered.
    if (updateScope != null) {
        updateScope.d = FlowItemLambda(modifier, flow, onClick, changed)
    }
}
