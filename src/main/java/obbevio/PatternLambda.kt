/*
 * Compiles the input's regex string anew on every call, or returns null when none is set.
 */
package obbevio

class PatternLambda(private val formInput: FormInput.BaseFormInput) : () -> Regex? {
    override fun invoke() =
        formInput.regex?.toRegex()
}
