/*
 * Suspends while collecting the view model's events, passing each one to onCodeEntered in order.
 */
package app.otp

import app.drafts.OnCodeEntered

internal class SignupViewModel internal constructor(
    var viewModel: OtpViewModel,
    var onCodeEntered: OnCodeEntered
) {
    suspend operator fun invoke() {
        viewModel.events.collect { onCodeEntered.invoke(it) }
    }
}
