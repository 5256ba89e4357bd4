package com.zendaren.android

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.navigation.ApplicationComponent2
import app.net.result.HttpExchange
import app.net.result.getOrNull
import backend.BackendStandIn
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.runBlocking
import network.models.ApiConsumePromoCodeRequest
import network.models.ApiCredits
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Credits from the launcher's Profile tab, against the backend, sign-in and billing stand-ins: the wallet,
 * buying credits, a promo code, an affiliation code, and credit transfers (my QR, sending).
 */
@RunWith(RobolectricTestRunner::class)
class CreditsLaunchTest {
    @get:Rule
    val app = AppDriver(signedIn = true)
    private val compose = app.compose

    private fun component() = (RuntimeEnvironment.getApplication() as ZendaRenApplication).generatedComponent() as ApplicationComponent2

    private fun available() = runBlocking { component().obbeVioApiProvider.get().getCredits().getOrNull()!!.available }

    /** Signs in as Anna, launches the app in her personal workspace and opens the Profile tab. */
    private fun onProfile(steps: () -> Unit) {
        app.launchMain(app.launcher(), "My workspace") {
            compose.onNode(app.tab("Profile")).performClick()
            app.reach("Anna Rossi")
            steps()
        }
    }

    /** The hub's icon buttons, which show no text: 0 the header's (my QR). */
    private fun tapHubIcon(index: Int) {
        val button = hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and !hasText("", substring = true)
        compose.onAllNodes(button)[index].performClick()
    }

    private fun last(text: String) = compose.onAllNodesWithText(text).let { it[it.fetchSemanticsNodes().size - 1] }

    private fun openWallet() {
        app.tap("Get credits")
        app.reach("Redeem a promo code")
    }

    @Test
    fun walletShowsTheBalanceFromTheBackend() {
        onProfile {
            runBlocking { component().obbeVioApiProvider.get().consumePromoCode(ApiConsumePromoCodeRequest("WELCOME5")) }
            openWallet()
            app.reach("Transfer credits")
            app.settle { compose.onAllNodesWithText("5").fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodesWithText("5")[0].assertExists()
        }
    }

    @Test
    fun creditsBoughtButNotPaidAreNotGranted() {
        onProfile {
            openWallet()
            app.tap("Buy credits")
            app.tap("10 credits")
            val billing = component().creditsBillingRepositoryProvider.get().billingClient
            var pending: List<Purchase> = emptyList()
            app.settle {
                billing.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build()) { _, found -> pending = found }
                pending.isNotEmpty()
            }
            assertEquals(Purchase.PurchaseState.PENDING, pending.single().purchaseState)
            app.pass(3)
            assertEquals(0, available())
            billing.consume(ConsumeParams.newBuilder().setPurchaseToken(pending.single().purchaseToken).build())
        }
    }

    @Test
    fun anUnknownPromoCodeIsRefusedAndASeededOneRedeemed() {
        onProfile {
            openWallet()
            app.tap("Redeem a promo code")
            app.reach("Type the promo code")
            app.pass(3)
            compose.onNode(hasSetTextAction()).performTextInput("NOSUCHCODE")
            app.tap("Redeem")
            app.pass(3)
            app.printScreen("refused")
            assertEquals(0, available())
            compose.onNode(hasSetTextAction()).performTextReplacement("WELCOME5")
            app.tap("Redeem")
            app.reach("You received 5 credits!")
            assertEquals(5, available())
        }
    }

    @Test
    fun anAffiliationCodeJoinsItsProgramme() {
        onProfile {
            app.tap("Affiliation code")
            app.reach("Affiliation code")
            compose.onNode(hasSetTextAction()).performTextInput("LAKE2024")
            app.tap("Continue")
            app.reach("You joined the programme of Lakeside Insurance")
        }
    }

    @Test
    fun myQrCodeShowsMyUserId() {
        onProfile {
            tapHubIcon(0)
            app.reach("Receive credits")
            app.reach("AnnaR0ssiXq7pL2mN9rT4vB8kD1a")
        }
    }

    /** From the wallet's transfer form: types [recipient] and sends 2 credits. */
    private fun sendTwoCredits(recipient: String) {
        runBlocking { component().obbeVioApiProvider.get().consumePromoCode(ApiConsumePromoCodeRequest("WELCOME5")) }
        openWallet()
        app.tap("Transfer credits")
        app.reach("5 credits available")
        compose.onNode(hasSetTextAction()).performTextInput(recipient)
        raiseToTwoAndConfirm(recipient)
    }

    /** On the transfer form: raises the amount to 2 and confirms the transfer to [recipient]. */
    private fun raiseToTwoAndConfirm(recipient: String) {
        // The amount sits between its decrement and increment buttons.
        repeat(2) { n ->
            val row = compose.onNodeWithText("$n", useUnmergedTree = true).onParent().onChildren()
            val amount = row.fetchSemanticsNodes().indexOfFirst { it.config.getOrElseNullable(SemanticsProperties.Text) { null }?.joinToString() == "$n" }
            row[amount + 1].performClick()
            app.reach("${n + 1}")
        }
        last("Transfer").performClick()
        app.reach("Send 2 credits to $recipient?")
        last("Confirm").performClick()
    }

    /** The transfer form refuses an id the backend does not know there, and no credit leaves the balance. */
    @Test
    fun creditsSentToAnUnknownUserAreRefused() {
        onProfile {
            sendTwoCredits("Xq7pL2mN9rT4vB8kD1sF6hJ3wZ5c")
            app.reach("The data could not be loaded.")
            assertEquals(5, available())
        }
    }

    /**
     * Job 39: Anna opens Ben's send_credits link (what his QR code holds: his Firebase-style user id, of 28 letters and
     * digits); the transfer form comes with his id, and 2 credits sent change both balances on the backend.
     */
    @Test
    fun creditsSentFromBensLinkLeaveAnnasBalanceAndReachHis() {
        val ben = "BenC1arkYw3hJ6sF0tG5nV2xM8qb"
        runBlocking { component().obbeVioApiProvider.get().consumePromoCode(ApiConsumePromoCodeRequest("WELCOME5")) }
        val link = app.launcher().setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://portal.example/send_credits?user_id=$ben"))
        app.launchMain(link, "My workspace") {
            app.reach("5 credits available")
            app.reach(ben)
            raiseToTwoAndConfirm(ben)
            app.reach("2 credits sent")
            assertEquals(3, available())
            val credits = BackendStandIn::class.java.getDeclaredField("credits").apply { isAccessible = true }
            assertEquals(2, ((credits.get(app.backend) as Map<*, *>)[ben] as ApiCredits).available)
        }
    }

    /**
     * Job 36: the wallet offers the store's cheapest plan and leads to all plans; the upsell shows both plans the store
     * sells, and a plan bought but not paid leaves the purchase pending and the user without a subscription.
     */
    @Test
    fun plansAreOfferedAndAPlanBoughtButNotPaidIsNoSubscription() {
        onProfile {
            openWallet()
            app.reach("15 credits a month")
            last("See all plans").performScrollTo().performClick()
            app.reach("Subscribe to a plan")
            app.reach("15 credits every month")
            app.reach("40")
            last("Monthly plan").performScrollTo().performClick()
            val billing = component().subscriptionBillingManagerProvider.get().billingClient
            var pending: List<Purchase> = emptyList()
            app.settle {
                billing.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build()) { _, found -> pending = found }
                pending.isNotEmpty()
            }
            assertEquals(listOf("subscription.monthly"), pending.single().products)
            assertEquals(Purchase.PurchaseState.PENDING, pending.single().purchaseState)
            app.pass(3)
            val subscription = runBlocking { component().obbeVioApiProvider.get().getSubscription(null) }
            assertEquals(404, (subscription as HttpExchange.MessageExchange).response.code)
            app.reach("Subscribe to a plan")
            billing.consume(ConsumeParams.newBuilder().setPurchaseToken(pending.single().purchaseToken).build())
        }
    }
}
