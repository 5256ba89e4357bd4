/*
 * Checks two address components in compose. The search form submits only once all seven labelled
 * fields are filled. Tapping the collected address on its form keeps the value that is already
 * held.
 */
package app.address.acquisition

import acquisition.StateAssignLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.flows.item.FormItem
import fenlelia.NoOpFlowHandler
import location2.AddressData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.createComposeRule

/**
 * The first test records every `submitAction` call in a list, so both an empty list and a single
 * entry can be asserted.
 */
@RunWith(RobolectricTestRunner::class)
class AddressSearchTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun typedAddressIsSubmittedOnlyOnceEveryPartIsFilled() {
        val submitted = mutableListOf<AddressData>()
        compose.setContent { ShowAddressSearch(state = SearchFormState(), dismissAction = {}, submitAction = { submitted += it }) }
        // With every field still empty, Save submits nothing.
        compose.onNodeWithText("Save address").performClick()
        compose.waitForIdle()
        assertTrue(submitted.isEmpty())
        // Each field is found by its label and typed into, one after another.
        listOf("Street" to "Via Roma", "Number" to "1", "Postal code" to "40100", "City" to "Bologna",
            "Province" to "BO", "Region" to "Emilia-Romagna", "Country" to "Italy")
            .forEach { (label, text) -> compose.onNodeWithText(label).performTextInput(text) }
        compose.onNodeWithText("Save address").performClick()
        compose.waitForIdle()
        // `single()` requires exactly one submission; street, postal code and country come back as
        // they were typed.
        assertEquals(listOf("Via Roma", "40100", "Italy"), submitted.single().let { listOf(it.route, it.postalCode, it.country) })
    }

    /** Tapping the collected address on its summary card, whose row is shown disabled, keeps the address. */
    @Test
    fun tappingTheCollectedAddressKeepsIt() {
        val address = AddressAcquisitionData(null, null, null, "Via Roma", "1", "40100", "Bologna", "Emilia-Romagna", "BO", null, "Italy", null, null)
        val data = mutableStateOf(address)
        val editing = mutableStateOf(false to false)
        compose.setContent {
            // `StateAssignLambda` writes any chosen address into `data`, so a change made by the
            // tap would show up there.
            ShowAddressForm(FormItem.PlainItem("site", "address", "Site address", null, null, true), data.value, editing, StateAssignLambda(NoOpFlowHandler(), data))
        }
        compose.onNodeWithText("Via Roma, 1").performClick()
        compose.waitForIdle()
        // After the tap, the held address is still the same value.
        assertEquals(address, data.value)
    }
}
