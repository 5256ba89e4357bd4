package app.usage

import app.network5.ChatService
import auth2.AuthRepository
import logging.Logger2

/** The names WorkspaceUsageViewModel gives its sources' members: the selected workspace and the auth state. */
internal val ChatService.state get() = getState()
internal val AuthRepository.userInfoFlow get() = state

/** analytics.UserProperties under the argument names WorkspaceUsageViewModel passes. */
internal fun UserProperties(users: Int?, credits: Int?, userId: String?, firstName: String?, lastName: String?, email: String?) =
    analytics.UserProperties(users, credits, userId, firstName, lastName, email)

/** A failure of the analytics polling, left as an INFO entry (a breadcrumb line for the log sinks). */
internal fun Logger2.trackBreadcrumb(e: Throwable) = info(e.message, tag(), e)
