package app.navigation

/**
 * Declares a navigation argument of string type.
 */
class StringNavArgumentSetupB : (r3.h_2) -> Unit {
    companion object {
        val INSTANCE = StringNavArgumentSetupB()
    }

    /**
     * Sets just the string type and leaves nullability and any default as the builder has them.
     */
    override fun invoke(builder: r3.h_2) {
        builder.a.a = r3.Z_2.j
    }
}
