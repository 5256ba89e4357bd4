/*
 * Renders a ChoiceItem by passing its choices to renderChoices, which hands callback an updated
 * copy of data on each selection.
 */
package app.ui.singlechoice

import app.flows.item.FormItem
import androidx.compose.runtime.Composable

@Composable
internal fun render(
    formInput: FormItem.ChoiceItem,
    data: SingleChoiceAcquisitionData,
    callback: (SingleChoiceAcquisitionData) -> Unit
) {
    renderChoices(
        formInput,
        formInput.choices,
        data,
        callback
    )
}
