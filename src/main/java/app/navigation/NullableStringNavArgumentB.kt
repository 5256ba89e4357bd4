package app.navigation

/**
 * Declares a nullable navigation argument of string type with a null default.
 */
class NullableStringNavArgumentB : (androidx.navigation.NavArgumentBuilder) -> Unit {
    companion object {
        val INSTANCE = NullableStringNavArgumentB()
    }

    override fun invoke(builder: androidx.navigation.NavArgumentBuilder) {
        val argument = builder
        argument.type = androidx.navigation.NavType.StringType
        // A null default together with the nullable flag lets the route omit this argument.
        builder.defaultValue = null
        argument.nullable = true
    }
}
