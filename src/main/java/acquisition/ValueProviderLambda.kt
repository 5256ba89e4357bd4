/*
 * Enabled check that returns whatever the validator's validate() gives at each call.
 */
package acquisition

import app.acquisition.text.FormFieldValidator

internal class ValueProviderLambda(
    private val provider: FormFieldValidator
) : () -> Boolean {

    override fun invoke(): Boolean = provider.validate()
}
