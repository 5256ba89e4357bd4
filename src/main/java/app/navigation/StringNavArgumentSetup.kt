package app.navigation

/**
 * Declares a navigation argument of string type.
 */
class StringNavArgumentSetup : (androidx.navigation.NavArgumentBuilder) -> Unit {
    companion object {
        val INSTANCE = StringNavArgumentSetup()
    }

    /**
     * Only the type is set here; nullability and the default stay untouched.
     */
    override fun invoke(builder: androidx.navigation.NavArgumentBuilder) {
        builder.type = androidx.navigation.NavType.StringType
    }
}
