package testing

import app.credits.ProfileStandIn
import org.junit.After
import org.junit.Rule

/** A screen's test against the backend and Firebase Auth stand-ins (ProfileStandIn): its compose rule, and the stand-ins stopped after each test. */
abstract class StandInScreenTest {
    @get:Rule
    val compose = createComposeRule()
    protected val standIn = ProfileStandIn()

    @After
    fun stopStandIns() = standIn.stop()
}
