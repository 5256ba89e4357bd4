/*
 * Bundles a modifier, a credits count and an icon flag so that CreditsScreenKt.badge can be called
 * again as a two-argument function.
 */
package app.credits.ui

import Q0.X0_2
import kotlin.Unit

class CreditsBadgeWithModifier(
    val modifier: androidx.compose.ui.d_2,
    val creditsCount: Int?,
    val showIcon: Boolean,
    changed: Int,
) : Function2<Q0.o_2, Int, Unit> {
    override fun invoke(composer: Q0.o_2, i: Int) {
        CreditsScreenKt.badge(modifier, creditsCount, showIcon, composer, X0_2.a(1))
    }
}
