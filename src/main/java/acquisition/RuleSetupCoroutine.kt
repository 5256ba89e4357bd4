package acquisition

import Q0.z0_2
import conditions.ConditionsAcknowledgeAcquisitionData

class RuleSetupCoroutine(private val store: EnabledCheckHolder, private val valueHolder: z0_2<ConditionsAcknowledgeAcquisitionData>) {
    fun setup() {
        // This reads valueHolder on every call, so later changes to accepted apply without calling
        // setup again.
        store.enabledCheck = { valueHolder.value.accepted }
    }
}
