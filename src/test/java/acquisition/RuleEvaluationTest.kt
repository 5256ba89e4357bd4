/*
 * Builds a view state with one nested-form group and asks `RuleEvaluation` whether the step may
 * continue, for a given number of identical entries. Each call is made with the group either
 * listed as required or not.
 */
package acquisition

import androidx.compose.runtime.State
import app.flows.item.FormItem
import app.form2.NestedDataEntry
import app.form2.NestedFormAcquisitionData
import java.time.ZonedDateTime
import ntp.NTPDateTime
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The continue button of a group's step: a required nested form needs its minimum of entries, no more than its maximum. */
class RuleEvaluationTest {
    private val nested = FormItem.GroupItem("visits", "nestedForm", "Visits", null, null, null, true, 2, 3, null)

    private fun canContinue(entries: Int, required: List<String> = listOf("visits")): Boolean {
        val entry = NestedDataEntry(emptyMap(), emptyMap(), NTPDateTime(ZonedDateTime.now(), null))
        // The answers are a fixed `State` holding `entries` copies of one entry, so only the count
        // changes between calls.
        val answers = object : State<Map<String, AcquisitionData>> {
            override val value = mapOf("visits" to NestedFormAcquisitionData(List(entries) { entry }))
        }
        // A fresh `EnabledCheckHolder` is made for each call, so one check's result cannot carry
        // into the next.
        return RuleEvaluation(AcquisitionsFlowViewState(inputs = listOf(nested), requiredInputIds = required), answers, EnabledCheckHolder()).invoke()
    }

    @Test
    fun requiredNestedFormNeedsItsMinimumOfEntries() {
        // One entry fails and two pass, so the lower bound is two; four fails too, so there is
        // also an upper bound.
        assertFalse(canContinue(1))
        assertTrue(canContinue(2))
        assertFalse(canContinue(4))
        // With no required ids, a single entry still lets the step continue.
        assertTrue(canContinue(1, required = emptyList()))
    }
}
