package app.usage

import Th.h_2
import analytics.Analytics
import analytics.UserProperties
import app.flow.asSuccessFlow
import app.network5.ChatService
import app.repository.RemoteDataSource
import auth2.AuthRepository
import auth2.AuthState.LoggedIn
import auth.userId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.seconds

class WorkspaceUsageViewModel(
    val workspaceDataSource: ChatService,
    val userCreditsDataSource: RemoteDataSource,
    val analytics: Analytics,
    val authObserver: AuthRepository,
    val logger: Logger,
) : CoroutineScope {
    var pollJob: Job? = null
    /**
     * This context holds no Job, so launched coroutines have no parent and pollJob is the only
     * handle to stop them.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO
    /**
     * Seconds to wait before the next restart; it only grows, so retries wait 3 s, 4 s, 5 s and so
     * on.
     */
    var attempts = 3

    fun startTokenPolling() {
        // Keeps at most one collector running when polling restarts.
        pollJob?.cancel()
        pollJob = launch {
            // combine emits nothing until each of the four sources has produced a value; after
            // that, a change in any source emits.
            try {
                // Emit initial screen view
                analytics.screen(workspaceDataSource.state.value?.token)

                // 1. Source: Pure Token Change
                val tokenState =
                    workspaceDataSource.state.map { ws -> ws?.token }
                // 2. Source: Pure Member Count Change
                val membersState =
                    workspaceDataSource.observeState(false)
                        .asSuccessFlow()
                        .map { it?.size }
                // 3. Source: Pure Seat Count Change
                val seatsState =
                    userCreditsDataSource.flowFor(false)
                        .asSuccessFlow()
                        .map { it?.available }
                // 4. Source: Pure Member Details Change (Auth State)
                val authState = authObserver.userInfoFlow
                // Combine all sources into pairs of token and user properties
                val stateFlow = h_2.g(
                    combine(tokenState, membersState, seatsState, authState) { token, memberCount, seatCount, userInfo ->
                        Pair(
                            token, UserProperties(
                                users = memberCount,
                                credits = seatCount,
                                userId = userInfo.userId,
                                firstName = (userInfo as? LoggedIn)?.user?.name,
                                lastName = (userInfo as? LoggedIn)?.user?.surname,
                                email = (userInfo as? LoggedIn)?.user?.email,
                            )
                        )
                    }
                )
                // 5. Apply side effects to the combined pure stream
                stateFlow.collect { (currentToken, props) -> // Track screen change on token change
                    analytics.screen(currentToken) // Track user properties change
                    analytics.onAction(props)
                }
            } catch (e: Throwable) {
                logger.trackBreadcrumb(e)
                // Wait one second longer on every failure, then restart polling
                val backoffDuration = attempts.seconds
                // Cancelling the job also lands in this catch, but delay then throws at once, so a
                // cancelled job never restarts.
                delay(backoffDuration)
                attempts++
                startTokenPolling()
            }
        }
    }
}
