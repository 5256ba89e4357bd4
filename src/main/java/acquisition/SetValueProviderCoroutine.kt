/*
 * Suspendable step that makes the holder's enabled check follow the validator. Each later check
 * calls validate() again instead of reusing an earlier result.
 */
package acquisition

import app.acquisition.text.FormFieldValidator
import kotlinx.coroutines.CoroutineScope

internal class SetValueProviderCoroutine(
    private val target: EnabledCheckHolder,
    private val provider: FormFieldValidator
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        target.enabledCheck = ValueProviderLambda(provider)
    }
}
