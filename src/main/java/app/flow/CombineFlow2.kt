/*
 * Combines ten flows into one, handing the latest value of each, cast to a fixed type, to a
 * suspend transform and emitting its result; the file-level suppression allows the call to the
 * library's internal combineInternal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import app.account.AccountType
import app.account.model.UserPoliciesModel
import app.files2.Certification
import app.state2.LoadState
import app.workspace.WorkspaceModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class CombineFlow2(
    private val flows: Array<Flow<*>>,
    private val transform: suspend (
        Certification,
        LoadState,
        Float,
        List<*>,
        AccountType.Acquisition,
        Boolean,
        Pair<*, *>,
        Boolean,
        UserPoliciesModel,
        WorkspaceModel
    ) -> Any
) : Flow<Any> {
    override suspend fun collect(
        collector: FlowCollector<Any>
    ) {
        // Emits nothing until every flow has produced a value, then reruns the block with the
        // latest values on each new emission.
        collector.combineInternal(
            flows,
            { arrayOfNulls(flows.size) },
            {
                // Slots follow the order of flows, which needs at least ten entries; a mismatched
                // or null value fails its cast.
                val a = it[0] as Certification
                val b = it[1] as LoadState
                val c = it[2] as Float
                val d = it[3] as List<*>
                val e = it[4] as AccountType.Acquisition
                val f = it[5] as Boolean
                val g = it[6] as Pair<*, *>
                val h = it[7] as Boolean
                val i = it[8] as UserPoliciesModel
                val j = it[9] as WorkspaceModel
                emit(transform(a, b, c, d, e, f, g, h, i, j))
            }
        )
    }
}
