package app.affiliation

internal object RetryableStatusPredicate : (ca.a_2) -> Boolean {
    override fun invoke(
        it: ca.a_2,
    ): Boolean {
        // This returns true only for the values 7 and 8. Every other value yields false.
        return when (it.a.d()) {
            8,
            7 -> true
            else -> false
        }
    }
}
