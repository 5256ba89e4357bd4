/*
 * Builds the BoxScope content lambda that renders CertificationList from the given arguments,
 * adding StatusTextLambda as its status-text source.
 */
package acquisition.list.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import app.ui.flow.ListContent
import feed.CertificationList
import listing.ScreenState
import u0.T_2

/**
 * The cast requires a ScreenState.Content; any other state throws ClassCastException when the
 * lambda composes.
 */
fun listContent(
    pullState: T_2,
    state: ScreenState,
    enabled: Boolean,
    onRefresh: RefreshAction,
    content: ListContent,
    itemAction: ItemAction
): @Composable BoxScope.() -> Unit = {
    CertificationList(
        pullState,
        state as ScreenState.Content,
        enabled,
        onRefresh,
        content,
        itemAction,
        StatusTextLambda
    )
}
