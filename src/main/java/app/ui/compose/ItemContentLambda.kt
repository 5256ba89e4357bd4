/*
 * Wraps ObbeVioScreen as a two-argument composable lambda that takes the first argument as the
 * Composer and ignores the second. The view model, path and callbacks are captured at construction
 * and passed on unchanged on each call. The suppression lets this file call updateChangedFlags,
 * which is not public in the Compose runtime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import unnamed.DraftTokenLinkHandler
import unnamed.EncodedPathOpener
import unnamed.EncodedPathSharer
import unnamed.ErrorLogHandler
import unnamed.NamePathAction
import unnamed.NotesPathAction
import unnamed.SuccessAction

class ItemContentLambda(
    private val viewModel: SyncStateViewModel,
    private val path: String,
    private val onOpen: SuccessAction,
    private val onDelete: EncodedPathOpener,
    private val onRename: EncodedPathSharer,
    private val onShare: NotesPathAction,
    private val onRefresh: NamePathAction,
    private val onEdit: ErrorLogHandler,
    private val onSelect: DraftTokenLinkHandler,
    changed: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        // p1 must be a Composer, or this cast throws ClassCastException.
        val composer = p1 as Composer

        // Composes ObbeVioScreen again with the captured view model, path and callbacks each time
        // it is invoked.
        ObbeVioScreen(
            viewModel = viewModel,
            path = path,
            onOpen = onOpen,
            onDelete = onDelete,
            onRename = onRename,
            onShare = onShare,
            onRefresh = onRefresh,
            onEdit = onEdit,
            onSelect = onSelect,
            composer,
            updateChangedFlags(1),
        )
    }
}
