package app.auth.logging

import auth2.AuthRepository
import auth2.AuthUserInfo

/** The names CrashlyticsLogger calls auth2's repository and user by: userInfo, currentState and id. */
internal fun AuthRepository.getUserInfoFlow() = userInfo
internal fun AuthRepository.getState() = currentState
internal val AuthUserInfo.uid get() = id
