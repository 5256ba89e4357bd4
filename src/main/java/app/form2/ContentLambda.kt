package app.form2

import acquisition.InvokeWithId
import androidx.compose.runtime.Composable
import app.flows.item.FormItem.GroupItem

/**
 * Wraps FormScreen as composable content, passing every argument through unchanged.
 */
private class ContentLambda(
	private val state: GroupItem,
	private val entries: NestedFormAcquisitionData,
	private val action: InvokeWithId,
	private val onResult: (NestedFormAcquisitionData) -> Unit,
	private val onClick: () -> Unit
) : @Composable () -> Unit {
	@Composable override fun invoke() {
		FormScreen(state, entries, action, onResult, onClick)
	}
}
