/*
 * Checks that ParamCacheDataSource.fetchOrCache does not hand a forced refresh the result of a
 * load of the same key that is still running. The first, non-forced load reads the balance and is
 * then held inside its loader by two deferreds. The balance changes, a forced refresh starts, and
 * only after that is the first loader released. The refresh must return the new value, while the
 * first load keeps the value it read.
 */
package app.cache.param

import app.auth.FirebaseAuthRepository
import app.net.result.HttpExchange
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParamCacheDataSourceTest {
    @Test
    fun forcedRefreshDuringALoadOfTheSameKeyReadsTheNewValue() = runBlocking {
        var balance = 0
        val firstLoadStarted = CompletableDeferred<Unit>()
        val release = CompletableDeferred<Unit>()
        val cache = object : ParamCacheDataSource(FirebaseAuthRepository(FirebaseAuth.getInstance())) {
            suspend fun credits(forceRefresh: Boolean) = fetchOrCache("credits", forceRefresh) {
                val read = balance
                // complete returns true only for its first caller, so only the first load blocks
                // on release; the refresh's loader reads and returns at once.
                if (firstLoadStarted.complete(Unit)) release.await()
                HttpExchange.ExchangeFactory.createData(read)
            }
        }
        val firstLoad = async { cache.credits(forceRefresh = false) }
        firstLoadStarted.await()
        // A promo code was redeemed while the first load was running; the screen then forces a refresh.
        balance = 5
        val refresh = async { cache.credits(forceRefresh = true) }
        // Gives the refresh time to enter fetchOrCache while the first load is still held, so that
        // a refresh that joined the running load would still be waiting when the load is released.
        delay(300)
        release.complete(Unit)
        // The first load reads the balance before it changes to 5, so it keeps returning 0.
        assertEquals(0, (firstLoad.await() as HttpExchange.DataExchange).data)
        assertEquals(5, (refresh.await() as HttpExchange.DataExchange).data)
    }
}
