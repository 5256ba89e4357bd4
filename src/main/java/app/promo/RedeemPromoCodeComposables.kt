package app.promo

import G1.e_2
import N0.D5_2
import N0.O5_2
import N0.P5_2
import N0.Y0_2
import N0.Z0_2
import N0.x1_2
import Q0.o_2
import Y0.a_2
import androidx.compose.ui.Modifier
import l0.T_2

object RedeemPromoCodeComposables {
    @JvmField
    val titleContent: a_2 = a_2(1185830511, false) { composer: o_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.r()) {
            // Nothing changed and skipping is allowed, so the previous output is kept.
            composer.x()
        } else {
            D5_2.b(e_2.b(composer, R.string.link_credits), null, 0L, 0L, null, null, 0L, null, 0L, 1, false, 1, 0, null, null, composer, 0, 3120, 120830)
        }
    }
    @JvmField
    val emptyStateContent: a_2 = a_2(167138699, false) { composer: o_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.r()) {
            composer.x()
        } else {
            x1_2.b(I0.f_2.a(), e_2.b(composer, R.string.contrib_credits), null, 0L, composer, 0, 12)
        }
    }
    /**
     * Unlike the other two, this content has no skip check and always runs its body.
     */
    @JvmField
    val animatedContent: a_2 = a_2(-1852570598, false) { _: T_2, composer: o_2, _: Int ->
        val modifier = androidx.compose.foundation.layout.g_2.g(androidx.compose.foundation.layout.f_2.g(Modifier, 36, 2), 1.0f)
        val text = e_2.b(composer, R.string.status_credits)
        // The style and the color below come from the current composition, so they follow values
        // provided above this content.
        val style = (composer.z(P5_2.a_5) as O5_2).k
        D5_2.b(text, modifier, (composer.z(Z0_2.a_5) as Y0_2).w, 0L, null, null, 0L, null, 0L, 2, false, 0, 0, null, style, composer, 48, 48, 63480)
    }
}
