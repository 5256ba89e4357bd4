/*
 * Copies the pager's current page into a stored selected index when syncing is on.
 */
package app.ui.components2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

internal fun SyncSelectedIndexEffect(pagerState: PagerState, onSync: () -> Unit, syncEnabled: State<Boolean>, selectionState: MutableIntState) {
	val page: Int = pagerState.currentPage
	if (syncEnabled.value) {
		if (selectionState.intValue != page) {
			// onSync runs before the index is updated, and only when the page has actually
			// changed.
			onSync()
			selectionState.intValue = page
		}
	}
}
