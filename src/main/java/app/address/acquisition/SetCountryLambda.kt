/*
 * Stores typed text in timezone and clears the isExpanded error flag.
 */
package app.address.acquisition

class SetCountryLambda(private val viewModel: SearchFormState): (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.timezone.value = it
        viewModel.isExpanded.value = false
    }
}
