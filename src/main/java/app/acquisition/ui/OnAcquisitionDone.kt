/*
 * Completes the acquisition flow: it ends the flow on the tracker, calls analytics.identify with
 * "acquisition_done" and the FlowConfirm screen for the view model id, and then navigates through
 * onDone.
 */
package app.acquisition.ui

import analytics.Screen
import app.navigation.ReportUrlNavigation
import fenlelia.FlowAction
import fenlelia.FlowHandler

class OnAcquisitionDone(
    private val tracker: FlowHandler,
    private val viewModel: ObbeVioFormViewModel,
    private val onDone: ReportUrlNavigation,
) : () -> Unit {

    override fun invoke() {
        tracker.dispatchDefaultEvent(FlowAction.EndFlow)
        val submitted = Screen.FlowConfirm(viewModel.obbeVioId)
        viewModel.analytics.identify("acquisition_done", submitted)
        onDone.invoke()
    }
}
