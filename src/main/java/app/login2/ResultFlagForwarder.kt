/*
 * Extracts the email-verified flag from an AuthUserInfo result and passes it to a boolean
 * callback.
 */
package app.login2

import app.navigation2.IgnoreBooleanAction
import auth2.AuthUserInfo

internal class ResultFlagForwarder(private val onFlag: IgnoreBooleanAction) : (AuthUserInfo) -> Unit {
    override fun invoke(data: AuthUserInfo) {
        onFlag(data.isEmailVerified)
    }
}
