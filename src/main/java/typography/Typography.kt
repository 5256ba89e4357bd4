package typography

import K1.L_2
import N0.O5_2
import P0.F_2
import P1.C_2
import P1.D_2
import P1.O_2
import P1.v_2
import V1.a_2
import V1.f_2
import W1.w_2
import com.zendaren.android.R

object Typography {
    /**
     * This must stay declared before typography, because object properties are initialised in
     * order and textStyle reads this value while typography is built.
     */
    val defaultTextStyle = f_2(f_2.a_2.b, 17)

    /**
     * One font family is built once and shared by every style below.
     */
    val typography = produceFontFamily().let { fontFamily ->
        O5_2(
            F_2.d.textStyle(fontFamily),
            F_2.e.textStyle(fontFamily),
            F_2.f.textStyle(fontFamily),

            F_2.g.textStyle(
                fontFamily,
                fontSize = w_2.c(34),
                fontWeight = D_2.k,
                lineHeight = w_2.c(45)
            ),
            F_2.h.textStyle(
                fontFamily,
                fontSize = w_2.c(24),
                fontWeight = D_2.j,
                lineHeight = w_2.c(30)
            ),
            F_2.i.textStyle(
                fontFamily,
                fontSize = w_2.c(20),
                fontWeight = D_2.j,
                lineHeight = w_2.c(26)
            ),

            F_2.m.withFontFamily(fontFamily),
            F_2.n.withFontFamily(fontFamily),
            F_2.o.textStyle(
                fontFamily,
                fontSize = w_2.c(18),
                fontWeight = D_2.j,
                lineHeight = w_2.c(24)
            ),

            F_2.a.textStyle(
                fontFamily,
                fontSize = w_2.c(16),
                fontWeight = D_2.f,
                lineHeight = w_2.c(21)
            ),
            F_2.b.textStyle(
                fontFamily,
                fontSize = w_2.c(14),
                fontWeight = D_2.f,
                lineHeight = w_2.c(18)
            ),
            F_2.c.textStyle(
                fontFamily,
                fontSize = w_2.c(12),
                fontWeight = D_2.f,
                lineHeight = w_2.c(16)
            ),

            F_2.j.textStyle(
                fontFamily,
                fontSize = w_2.c(16),
                fontWeight = D_2.h,
                lineHeight = w_2.c(21)
            ),
            F_2.k.textStyle(
                fontFamily,
                fontSize = w_2.c(14),
                fontWeight = D_2.h,
                lineHeight = w_2.c(18)
            ),
            F_2.l.textStyle(
                fontFamily,
                fontSize = w_2.c(10),
                fontWeight = D_2.g,
                lineHeight = w_2.c(13)
            )
        )
    }

    // In the copies below, the last argument marks which of the other arguments replace the receiver's values.
    private fun L_2.textStyle(fontFamily: v_2): L_2 =
        L_2.a(this, 0L, 0L, null, fontFamily, 0L, a_2(-0.0f), 0L, null, defaultTextStyle, 0, 15728351)

    /**
     * This sets size, weight and line height along with the family, so each style built with it
     * fixes all four.
     */
    private fun L_2.textStyle(
        fontFamily: v_2,
        fontSize: Long,
        fontWeight: D_2,
        lineHeight: Long
    ): L_2 =
        L_2.a(this, 0L, fontSize, fontWeight, fontFamily, 0L, a_2(-0.0f), lineHeight, null, defaultTextStyle, 0, 15597273)

    /**
     * Only the family is passed; the other arguments are zero or null, where textStyle also hands
     * over defaultTextStyle.
     */
    private fun L_2.withFontFamily(fontFamily: v_2): L_2 =
        L_2.a(this, 0L, 0L, null, fontFamily, 0L, null, 0L, null, null, 0, 16777183)

    /**
     * One O_2 is built per FontWeight entry, each getting a resource and that entry's fontWeight.
     */
    private fun produceFontFamily() = v_2(
        FontWeight.entries.map {
            O_2(
                when (it) {
                    FontWeight.Bold -> R.font.signal_bold_o
                    FontWeight.Medium -> R.font.signal_medium_o
                    FontWeight.SemiBold -> R.font.signal_semi_bold_o
                    FontWeight.Normal -> R.font.signal_normal_o
                    FontWeight.Light -> R.font.signal_light_o
                },
                it.fontWeight,
                C_2(),
            )
        }
    )
}
