/*
 * Passes only the email-verified flag of an AuthUserInfo to a boolean callback.
 */
package app.login2

import app.navigation2.IgnoreBooleanAction
import auth2.AuthUserInfo

internal class FlagForwarderAlt(private val onFlag: IgnoreBooleanAction) : (AuthUserInfo) -> Unit {
    override fun invoke(data: AuthUserInfo) {
        onFlag(data.isEmailVerified)
    }
}
