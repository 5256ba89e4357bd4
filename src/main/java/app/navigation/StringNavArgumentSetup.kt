package app.navigation

/**
 * Declares a navigation argument of string type.
 */
class StringNavArgumentSetup : (r3.h_2) -> Unit {
    companion object {
        val INSTANCE = StringNavArgumentSetup()
    }

    /**
     * Only the type is set here; nullability and the default stay untouched.
     */
    override fun invoke(builder: r3.h_2) {
        builder.a.a = r3.Z_2.j
    }
}
