package app.flow

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ResultFlowsTest {
    /**
     * A data source's flow never completes: once its first value came, it may stay quiet for long (a screen left idle)
     * and still pass on later values; only a first value later than 20 seconds fails.
     */
    @Test
    fun aQuietFlowKeepsFlowingAndOnlyALateFirstValueFails() = runTest {
        val updates = MutableSharedFlow<Int?>()
        val seen = mutableListOf<Int>()
        val job = launch { flow { emit(1); emitAll(updates) }.dataOrThrow().collect { seen += it } }
        advanceTimeBy(60_000)
        runCurrent()
        updates.emit(2)
        runCurrent()
        assertEquals(listOf(1, 2), seen)
        job.cancel()
        val late = runCatching { flow<Int?> { delay(21_000); emit(1) }.dataOrThrow().first() }.exceptionOrNull()
        assertTrue(late is TimeoutCancellationException)
    }
}
