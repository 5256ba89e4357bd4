package app.query

import ki.A_2
import ki.k_2

open class CertifiedNameFilter(
    val name: String?,
) {
    final override fun toString(): String = with(A_2()) {
        b("tl_true_links_active", k_2.a(true))
        b("available", k_2.a(true))
        // This key, absent from ObbeVioNameFilter, is the only difference between the two
        // filters.
        b("crt_certifications.id:is_null", k_2.c(""))
        if (name != null) {
            b("name:" + "ilike", k_2.c(name))
        }
        a().toString()
    }
}
