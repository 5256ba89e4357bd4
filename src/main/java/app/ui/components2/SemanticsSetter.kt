package app.ui.components2

/**
 * Stateless semantics block that calls b on the receiver with I1.v_2.l and true.
 */
object SemanticsSetter : Function1<I1.C_2, Unit> {
    override fun invoke(semantics: I1.C_2) {
        semantics.b(I1.v_2.l, true)
    }
}
