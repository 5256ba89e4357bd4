package app.billing3

import accountpolicy.CreditsRepository
import accountpolicy.SubscriptionRepository
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavController
import app.affiliation.AffiliationCodeRepository
import app.affiliation.AffiliationSettingsStore
import app.banner.AppConfigRepository
import app.config.remote.RemoteConfigRepository
import app.billing2.CreditsBillingRepository
import app.billing4.SubscriptionBillingManager
import app.navigation.Destination
import app.navigation.NavigateToDetailAction
import app.navigation.NavigateToLinkAction
import app.navigation.NavigateUpReference5
import app.navigation.UriOpener
import app.net.result.getOrNull
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import logging.Logger2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.NoAnalytics
import testing.StandInScreenTest

/** The paywall (profile/purchase) against the store and backend stand-ins: it lists the credit packs; a pack bought and not paid grants nothing. */
@RunWith(RobolectricTestRunner::class)
class PaywallScreenTest : StandInScreenTest() {
    @Test
    fun listsTheCreditPacksAndAnUnpaidPurchaseGrantsNothing() {
        // Sign-in comes first, since the repositories and the balance read below go through the
        // signed-in user's account.
        standIn.signIn("anna")
        val context = RuntimeEnvironment.getApplication()
        val credits = CreditsRepository(standIn.api, standIn.authRepository)
        val settings = AffiliationSettingsStore(context)
        val subscriptions = SubscriptionRepository(standIn.api, standIn.authRepository)
        val billing = CreditsBillingRepository(context, credits, standIn.authRepository, settings)
        val analytics = NoAnalytics
        val viewModel = PaywallViewModel(AppConfigRepository(Json.Default, RemoteConfigRepository(FirebaseRemoteConfig.getInstance())),
            SubscriptionBillingManager(context, subscriptions), billing, AffiliationCodeRepository(standIn.api), Logger2, analytics, settings, subscriptions)
        // Balance before any purchase, the baseline that the last assertion compares against.
        val balance = runBlocking { standIn.api.getCredits().getOrNull()!!.available }
        val navController = NavController(context)
        compose.setContent {
            purchaseScreen(NavigateUpReference5(navController), NavigateToLinkAction(navController, Destination.ProfileDestination),
                UriOpener(CustomTabsIntent.Builder().build(), context), NavigateToDetailAction(navController, Destination.ProfileDestination), viewModel)
        }
        // The safe cast turns every state other than ReadyState into null, so the wait keeps going
        // until loading is finished.
        standIn.awaitMain { viewModel.uiState.value as? PurchaseUiState.ReadyState }
        // The pack prices are only drawn once the ready state holds the store's products, so both
        // labels must exist after the wait.
        compose.onNodeWithText("€1.99").assertExists()
        compose.onNodeWithText("€17.99").assertExists()
        // queryPurchasesAsync hands its list to a callback; the function returns whatever the
        // callback has written by then, or the empty list if it has not run yet, and the polling
        // below retries in that case.
        fun purchases(): List<Purchase> {
            var purchases: List<Purchase> = emptyList()
            billing.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build()) { _, found -> purchases = found }
            return purchases
        }
        // Tokens of purchases that already exist, so that the new purchase can be told apart from
        // any left in the store.
        val earlier = purchases().map { it.purchaseToken }
        compose.onNodeWithText("10 credits").performClick()
        // singleOrNull gives null both when no new purchase exists yet and when more than one
        // does, so the wait only ends on exactly one.
        val pending = standIn.awaitMain { purchases().singleOrNull { it.purchaseToken !in earlier } }
        assertEquals(listOf("10credits"), pending.products)
        // Pending means bought but not paid, which is the case where the screen must grant
        // nothing.
        assertEquals(Purchase.PurchaseState.PENDING, pending.purchaseState)
        // Lets Compose and the view model process the purchase update before the state is read.
        compose.waitForIdle()
        // A null result means the screen shows neither a success nor a failure for the unpaid
        // pack.
        assertEquals(null, (viewModel.uiState.value as PurchaseUiState.ReadyState).creditsPurchaseResult)
        // The backend balance is unchanged, so no credits were granted for the pending purchase.
        assertEquals(balance, runBlocking { standIn.api.getCredits().getOrNull()!!.available })
        // The store's purchases outlive the test: drop this one so the other billing tests see none.
        billing.billingClient.consume(ConsumeParams.newBuilder().setPurchaseToken(pending.purchaseToken).build())
    }
}
