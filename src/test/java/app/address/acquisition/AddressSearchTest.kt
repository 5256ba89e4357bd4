package app.address.acquisition

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import location2.AddressData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.createComposeRule

@RunWith(RobolectricTestRunner::class)
class AddressSearchTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun typedAddressIsSubmittedOnlyOnceEveryPartIsFilled() {
        val submitted = mutableListOf<AddressData>()
        compose.setContent { ShowAddressSearch(state = SearchFormState(), dismissAction = {}, submitAction = { submitted += it }) }
        compose.onNodeWithText("Save address").performClick()
        compose.waitForIdle()
        assertTrue(submitted.isEmpty())
        listOf("Street" to "Via Roma", "Number" to "1", "Postal code" to "40100", "City" to "Bologna",
            "Province" to "BO", "Region" to "Emilia-Romagna", "Country" to "Italy")
            .forEach { (label, text) -> compose.onNodeWithText(label).performTextInput(text) }
        compose.onNodeWithText("Save address").performClick()
        compose.waitForIdle()
        assertEquals(listOf("Via Roma", "40100", "Italy"), submitted.single().let { listOf(it.route, it.postalCode, it.country) })
    }
}
