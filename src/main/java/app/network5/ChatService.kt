package app.network5

import Th.U_2
import Th.m_2
import app.report2.ReportTokenLoader

/**
 * Unlike updateStatus and fetchData, setActive returns no Result to callers.
 */
interface ChatService {
    suspend fun updateStatus(name: String): Result<Unit>
    suspend fun fetchData(status: String): Result<Unit>
    suspend fun setActive(active: Boolean)

    fun observeState(enabled: Boolean): m_2

    fun setListener(listener: ReportTokenLoader?)

    fun getState(): U_2

    fun close()
}
