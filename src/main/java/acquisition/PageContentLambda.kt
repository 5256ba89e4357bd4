package acquisition

import androidx.compose.runtime.Composable
import s0.t_2

// Page content: the stepper for the current step.
@Composable
fun acquisition.PageContentLambda(
    state: AcquisitionsFlowViewState
) {
    // The stepper is given the current index and the required step count.
    StepperPreviewLambdas.stepperPreviewLambda(state.stepIndex, state.requiredCount)
}
