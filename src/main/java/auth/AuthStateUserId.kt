package auth

import auth2.AuthState
import auth2.userId as authUserId

/** The user's id of an auth state that may not be known yet (null then), as WorkspaceUsageViewModel reads it. */
val AuthState?.userId: String? get() = this?.authUserId
