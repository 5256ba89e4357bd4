/*
 * Function object that writes each multi-choice value into the given Compose state, with no
 * logging step.
 */
package acquisition

import androidx.compose.runtime.MutableState
import multichoice.MultiChoiceAcquisitionData

// Stores the new multi-choice value.
class UpdateStateLambda(private val state: MutableState<MultiChoiceAcquisitionData>) :
    (MultiChoiceAcquisitionData) -> Unit {
    override fun invoke(it: MultiChoiceAcquisitionData) { state.value = it }
}
