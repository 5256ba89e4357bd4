/*
 * Feeds a LiveData reached through cameraInfo into a produceState scope, writing each emitted
 * value to the scope's value; collection suspends until the scope is cancelled, and any null link
 * returns at once.
 */
package app.camera.ui

import D.k_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.FlowCollector

internal class ZoomCollector(private val cameraInfoState: MutableState<k_2?>) {
    suspend operator fun invoke(target: ProduceStateScope<Int>) {
        cameraInfoState.value?.b()?.d()?.asFlow()?.collect(Emitter(target))
    }

    private class Emitter(private val target: ProduceStateScope<Int>) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            target.value = value
        }
    }
}
