package app.navigation2

import r3.Z_2
import r3.h_2

/**
 * A stateless object, so one instance serves every caller needing an (h_2) -> Unit.
 */
internal object OptionalArgumentConfig : (h_2) -> Unit {
    override fun invoke(builder: h_2) {
        builder.a(null)
        builder.a.a = Z_2.j
        builder.a.b = true
    }

}
