package app.navigation

/**
 * Declares a nullable navigation argument of string type with a null default.
 */
class NullableStringNavArgumentB : (r3.h_2) -> Unit {
    companion object {
        val INSTANCE = NullableStringNavArgumentB()
    }

    override fun invoke(builder: r3.h_2) {
        val argument = builder.a
        argument.a = r3.Z_2.j
        // A null default together with the nullable flag lets the route omit this argument.
        builder.a(null)
        argument.b = true
    }
}
