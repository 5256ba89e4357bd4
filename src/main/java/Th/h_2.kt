package Th

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** kotlinx's flow operators under the names WorkspaceUsageViewModel calls: g = distinctUntilChanged. */
object h_2 {
    fun <T> g(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
}
