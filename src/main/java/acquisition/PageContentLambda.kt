package acquisition

import androidx.compose.runtime.Composable

// Page content: the stepper for the current step.
@Composable
fun FlowHeader(
    state: AcquisitionsFlowViewState
) {
    // The stepper is given the current index and the required step count.
    StepperPreviewLambdas.stepperPreviewLambda(state.stepIndex, state.requiredCount)
}
