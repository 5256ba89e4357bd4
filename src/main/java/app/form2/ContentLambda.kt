/*
 * Packages a FormScreen call and its five arguments, captured up front, as a plain composable
 * function value that can be stored or passed on.
 */
package app.form2

import androidx.compose.runtime.Composable
import app.flows.item.FormItem.GroupItem
import ntp.NTPDateTime

private class ContentLambda(
	private val state: GroupItem,
	private val entries: NestedFormAcquisitionData,
	private val action: () -> Unit,
	private val onResult: (NestedFormAcquisitionData) -> Unit,
	private val onClick: () -> NTPDateTime
) : @Composable () -> Unit {
	@Composable override fun invoke() {
		FormScreen(state, entries, action, onResult, onClick)
	}
}
