package app.query

import ki.A_2
import ki.k_2

open class ObbeVioNameFilter(
    val name: String?,
) {
    /**
     * This is final so subclasses keep the same keys. A null name omits the ilike key.
     */
    final override fun toString(): String = with(A_2()) {
        b("tl_true_links_active", k_2.a(true))
        b("available", k_2.a(true))
        if (name != null) {
            b("name:" + "ilike", k_2.c(name))
        }
        a().toString()
    }
}
