/*
 * Points the shared enabled check at the conditions data's accepted flag, reading valueHolder on
 * each call.
 */
package acquisition

import androidx.compose.runtime.MutableState
import conditions.ConditionsAcknowledgeAcquisitionData

class RuleSetupCoroutine(private val store: EnabledCheckHolder, private val valueHolder: MutableState<ConditionsAcknowledgeAcquisitionData>) {
    fun setup() {
        store.enabledCheck = { valueHolder.value.accepted }
    }
}
