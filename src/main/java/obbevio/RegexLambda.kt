/*
 * Compiles the text input's regex string on every call, or returns null when it is absent.
 */
package obbevio

class RegexLambda(private val input: FormInput.TextInput) : () -> Regex? {
  override fun invoke(): Regex? = input.regex?.toRegex()
}
