/*
 * Stores typed text in stateName and clears the isError error flag.
 */
package app.address.acquisition

class SetLine2Lambda(private val viewModel: SearchFormState): (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.stateName.value = it
        viewModel.isError.value = false
    }
}
