package app.location

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import fenlelia.NoOpFlowHandler
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.createComposeRule

/** The location gate before a flow's groups: an optional one can be passed by, a mandatory one only by allowing the location. */
@RunWith(RobolectricTestRunner::class)
class LocationGateTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun onlyAnOptionalGateCanBePassedBy() {
        var passed = 0
        var optional by mutableStateOf(true)
        compose.setContent { ShowLocationGate(NoOpFlowHandler(), {}, { passed++ }, optional) }
        compose.onNodeWithText("Not now").performClick()
        assertEquals(1, passed)
        optional = false
        compose.onNodeWithText("Not now").assertDoesNotExist()
        compose.onNodeWithText("Allow location").assertExists()
    }
}
