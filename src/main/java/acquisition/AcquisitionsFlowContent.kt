/*
 * Draws the current input of an acquisition flow and handles back presses and taps that dismiss
 * the keyboard. When the current input changes, the old field slides out and the new one slides
 * in, in a direction set by their positions in the input list. Answers typed into a field go to
 * the pending map. The saved group data is only read.
 */
package acquisition

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import app.flows.item.FormItem
import ntp.NTPDateTime

/**
 * The body of the acquisition sheet (FormContentLambda): back steps back, a tap clears the focus,
 * and the current input slides in from the side it comes from, forwards or backwards.
 */
@Composable
fun AcquisitionsFlowContent(
    contentPadding: PaddingValues,
    onBack: () -> Unit,
    viewState: AcquisitionsFlowViewState,
    uiState: MutableState<Pair<Boolean, Boolean>>,
    pendingGroupData: MutableState<Map<String, AcquisitionData>>,
    getNTPDateTime: () -> NTPDateTime,
    enabledCheckHolder: EnabledCheckHolder,
    onNestedForm: (FormItem) -> Unit,
) {
    // Read here so the tap detector below can clear the focus without reading a composition local
    // itself.
    val focusManager = LocalFocusManager.current
    // Takes over the system back press while this content is composed, so back calls onBack.
    BackHandler(onBack = onBack)
    // The insets are consumed so fields inside do not pad for them a second time. pointerInput is
    // keyed on Unit, so its tap detector is not restarted on recomposition.
    Box(
        Modifier.consumeWindowInsets(contentPadding).padding(contentPadding).fillMaxSize()
            .pointerInput(Unit) { detectTapGestures { focusManager.clearFocus() } }
    ) {
        // Copied to a local so the transition lambda compares indexes in the same list that passed
        // the null check.
        val inputs = viewState.inputs
        // Nothing is drawn until there is both a current input and a list to place it in.
        if (viewState.currentInput != null && inputs != null) {
            // Example: inputs [a, b, c], going from a (index 0) to c (index 2) gives 2 > 0, so the
            // slide is towards Start. Going back from c to a, or to an input missing from the list
            // (index -1), slides towards End. Each new answer makes a new map with the input's id
            // replacing its old entry, so the MutableState sees a changed value.
            AnimatedContent(
                viewState.currentInput,
                Modifier.fillMaxWidth(),
                transitionSpec = {
                    val towards = if (inputs.indexOf(targetState) > inputs.indexOf(initialState)) SlideDirection.Start else SlideDirection.End
                    (slideIntoContainer(towards, tween(300)) + fadeIn(tween(300))) togetherWith
                        (slideOutOfContainer(towards, tween(300)) + fadeOut(tween(300)))
                },
                label = "formInput",
            ) { input ->
                AcquisitionFieldContent.renderField(
                    viewState.isRequiredInputMissing, uiState, input, viewState.groupData[input.id], pendingGroupData.value[input.id],
                    { pendingGroupData.value = pendingGroupData.value + (input.id to it) }, getNTPDateTime, enabledCheckHolder, onNestedForm,
                )
            }
        }
    }
}
