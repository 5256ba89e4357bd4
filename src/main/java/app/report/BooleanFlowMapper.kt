/*
 * Maps each AuthState from the source flow to true when it is AuthState.LoggedIn and to false
 * otherwise, emitting one Boolean per source value.
 */
package app.report

import auth2.AuthState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFlowMapper(private val source: Flow<AuthState>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(Emitter(collector))
    }

    private class Emitter(private val collector: FlowCollector<Boolean>) : FlowCollector<AuthState> {
        override suspend fun emit(value: AuthState) {
            this.collector.emit(value is AuthState.LoggedIn)
        }
    }
}
