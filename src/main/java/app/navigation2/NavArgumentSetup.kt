package app.navigation2

/**
 * A stateless singleton, so every builder it receives gets the same setup.
 */
object NavArgumentSetup : (r3.h_2) -> Unit {
    override fun invoke(builder: r3.h_2) {
        builder.a.a = r3.Z_2.j
        builder.a.b = true
        builder.a(null)
    }
}
