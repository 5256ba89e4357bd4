package app.navigation

/**
 * Declares a nullable navigation argument of string type with a null default.
 */
class NullableStringNavArgument : (r3.h_2) -> Unit {
    companion object {
        val INSTANCE = NullableStringNavArgument()
    }

    override fun invoke(builder: r3.h_2) {
        val argument = builder.a
        argument.a = r3.Z_2.j
        // A null default lets the route be opened without this argument.
        builder.a(null)
        argument.b = true
    }
}
