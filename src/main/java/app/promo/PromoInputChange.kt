/*
 * Text change handler that stores the input and then updates the empty flag.
 */
package app.promo

import androidx.compose.runtime.MutableState

class PromoInputChange(
    val validator: Regex,
    val promoInputText: MutableState<String>,
    val isRedeemDialogEmpty: MutableState<Boolean>,
) : (String) -> Unit {

    override fun invoke(newInput: String) {
        promoInputText.value = newInput
        // The flag is true only when the whole input fails to match the pattern.
        isRedeemDialogEmpty.value = !validator.matches(newInput)
    }
}
