package app.billing2

import accountpolicy.CreditsRepository
import android.app.Activity
import app.affiliation.AffiliationSettingsStore
import app.credits.ProfileStandIn
import app.net.result.getOrNull
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CopyOnWriteArrayList

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class CreditsPurchaseTest {
    private val standIn = ProfileStandIn()

    @After
    fun tearDown() {
        // This undoes setMain, so the Unconfined dispatcher does not leak into other tests.
        Dispatchers.resetMain()
        standIn.stop()
    }

    @Test
    fun aPurchaseNotPaidStaysUnpaid() = runBlocking {
        // With Unconfined as Main, main-dispatched work runs at once in the thread that starts it.
        Dispatchers.setMain(Dispatchers.Unconfined)
        standIn.signIn("anna")
        val app = RuntimeEnvironment.getApplication()
        val billing = CreditsBillingRepository(app, CreditsRepository(standIn.api, standIn.authRepository), standIn.authRepository, AffiliationSettingsStore(app))
        val events = CopyOnWriteArrayList<PurchaseResult>()
        CoroutineScope(Dispatchers.IO).launch { billing.purchaseEvents.collect { events += it } }
        // Events emitted before the collector subscribes could be lost. Waiting for one subscriber
        // makes sure they all land in events.
        standIn.awaitMain { billing.purchaseEvents.subscriptionCount.value.takeIf { it > 0 } }
        val balance = standIn.api.getCredits().getOrNull()!!.available
        // Asking for 8 credits yields the 10-credit pack.
        val pack = billing.selectSkuForCredits(8, affiliated = false)
        assertEquals(listOf("10credits", 10), listOf(pack.details.productId, pack.credits))
        billing.launchPurchaseFlow(Robolectric.buildActivity(Activity::class.java).setup().get(), pack.details)
        var pending: List<Purchase> = emptyList()
        billing.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build()) { _, purchases -> pending = purchases }
        // The purchase must be pending and unpaid after the flow. The assertion needs the query
        // callback to have run by this point.
        assertEquals(Purchase.PurchaseState.PENDING, pending.single().purchaseState)
        // Once paid, the grant is asked of the backend, which can't verify it with the store and refuses.
        BillingClient.pay(pending.single().purchaseToken)
        standIn.awaitMain { events.lastOrNull() as? PurchaseResult.Error }
        // Every event before the error is a single processing event for 10 credits with this token
        // and product.
        assertEquals(listOf(PurchaseResult.Processing(10, pending.single().purchaseToken, arrayListOf("10credits"))), events.dropLast(1))
        assertEquals(balance, standIn.api.getCredits().getOrNull()!!.available)
        assertTrue(events.none { it is PurchaseResult.Success })
    }
}
