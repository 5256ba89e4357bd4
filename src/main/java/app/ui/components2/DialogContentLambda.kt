/*
 * Composable lambda that renders RegionField with the captured focus controller, title, pair and
 * onResult. Its flags come from the fixed value 196673 passed through Q0.X0_2.a, not from the
 * captured or incoming changed values.
 */
package app.ui.components2

class DialogContentLambda(
    val focusController: h1.l_2,
    val title: String,
    val pair: Pair<RegionPrefixData, String>,
    val regions: List<RegionPrefixData>,
    val onResult: Function3<RegionPrefixData, String, Boolean, Unit>,
    changedFlags: Int
) : Function2<Q0.o_2, Int, Unit> {
    override fun invoke(composer: Q0.o_2, changed: Int) {
        RegionField(
            focusController,
            title,
            pair,
            onResult,
            composer,
            Q0.X0_2.a(196673)
        )
    }
}
