package app.acquisition.ui2

import app.flows.item.FormItem
import acquisition.AcquisitionData

// This data class represents the state of an individual item in the summary screen.
data class AcquisitionSummaryItemState(
    val formInput: FormItem,
    val data: AcquisitionData?
)
