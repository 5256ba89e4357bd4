/*
 * Wraps CertificationContainer, passing changed with bit 1 set through Q0.X0_2.a and defaults as
 * given.
 */
package acquisition.list.ui

internal fun EditorialPlaceholderContent(
    enabled: Boolean,
    content: Y0.a_2,
    changed: Int,
    defaults: Int
): (Q0.o_2, Int) -> Unit = { composer, _ ->
    CertificationContainer(enabled, content, composer, Q0.X0_2.a(changed or 1), defaults)
}
