/*
 * Passes on only the user's email-verified flag to the ready callback and ignores the other user
 * info.
 */
package app.auth3

import app.navigation2.IgnoreBooleanActionTwo
import auth2.AuthUserInfo

class ReadyStateHandler(
    private val onReady: IgnoreBooleanActionTwo
) : Function1<AuthUserInfo, Unit> {
    override fun invoke(userInfo: AuthUserInfo) {
        onReady(userInfo.isEmailVerified)
    }
}
