package app.signin.ui

import app.acquisition.text.TextAcquisitionData
import androidx.compose.runtime.MutableState
import acquisition.OnItemSelectedAction
import app.print.BillingManager

internal class BarcodeSubmitAction(
    private val onSubmit: OnItemSelectedAction,
    private val barcode: TextAcquisitionData,
    private val status: BillingManager,
    private val visible :MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Submits a copy with empty text, which clears the current value.
        barcode.copy(text = "").run(onSubmit)
        // A failed billing status relaunches billing instead of setting visible.
        status.status.takeIf { it is BillingManager.Status.Failure }?.run{
            status.launch()
        } ?: run { visible.value = true }
    }
}
