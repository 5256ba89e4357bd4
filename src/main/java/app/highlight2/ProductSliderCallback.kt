/*
 * Maps a slider value to a product and passes it to the handler.
 */
package app.highlight2

import app.billing4.SubscriptionProduct
import kotlin.math.roundToInt

class ProductSliderCallback(
    private val onProductSelected: ItemClickHandler,
    private val products: List<SubscriptionProduct>
) : (Float) -> Unit {
    override fun invoke(tick: Float) {
        // Tick values must match list indices: 1.4 rounds to products[1], and an index outside the
        // list throws.
        val idx = tick.roundToInt()
        products[idx].let(onProductSelected::invoke)
    }
}
