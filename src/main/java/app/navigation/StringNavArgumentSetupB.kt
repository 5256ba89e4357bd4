/*
 * Supplies a shared argument callback that sets a navigation argument's type to string.
 */
package app.navigation

/**
 * Declares a navigation argument of string type.
 */
class StringNavArgumentSetupB : (androidx.navigation.NavArgumentBuilder) -> Unit {
    companion object {
        /**
         * One stateless instance serves every route that uses it.
         */
        val INSTANCE = StringNavArgumentSetupB()
    }

    override fun invoke(builder: androidx.navigation.NavArgumentBuilder) {
        builder.type = androidx.navigation.NavType.StringType
    }
}
