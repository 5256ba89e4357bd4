/*
 * Checks the route the mapper gives each deep link destination, and that destinations with no
 * screen in the main graph map to null.
 */
package deeplink

import app.account.destination.Destination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DeeplinkPathMapperTest {
    private val mapper = DeeplinkPathMapper()

    @Test
    fun linksThatInitActivityParsesOpenTheirScreensInTheMainGraph() {
        assertEquals("archive/archive", mapper.map(Destination.Archive))
        // An argument goes into the route's query string under that screen's own parameter name.
        assertEquals("profile/redeem?promoCode=SPRING", mapper.map(Destination.PromoCode("SPRING")))
        assertEquals("profile/transfer?userId=u1", mapper.map(Destination.SendCredits("u1")))
        assertEquals("profile/affiliation?affiliationCode=AC7", mapper.map(Destination.Affiliation("AC7")))
        assertEquals("profile/purchase", mapper.map(Destination.Purchase))
        // CyneVel keeps its id as a path segment, not as a query parameter.
        assertEquals("certification/obbevio/flow-1", mapper.map(Destination.CyneVel("flow-1")))
    }

    @Test
    fun linksTheMainGraphHasNoScreenForKeepTheStartDestination() {
        assertNull(mapper.map(Destination.Unknown("https://example.org/x")))
        assertNull(mapper.map(Destination.SAML("token")))
    }
}
