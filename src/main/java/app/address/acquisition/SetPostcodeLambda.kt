/*
 * Stores typed text in zipCode and clears the isSelected error flag.
 */
package app.address.acquisition

class SetPostcodeLambda(private val viewModel: SearchFormState): (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.zipCode.value = it
        viewModel.isSelected.value = false
    }
}
