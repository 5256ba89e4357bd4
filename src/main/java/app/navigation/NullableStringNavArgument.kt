package app.navigation

/**
 * Declares a nullable navigation argument of string type with a null default.
 */
class NullableStringNavArgument : (androidx.navigation.NavArgumentBuilder) -> Unit {
    companion object {
        val INSTANCE = NullableStringNavArgument()
    }

    override fun invoke(builder: androidx.navigation.NavArgumentBuilder) {
        val argument = builder
        argument.type = androidx.navigation.NavType.StringType
        // A null default lets the route be opened without this argument.
        builder.defaultValue = null
        argument.nullable = true
    }
}
