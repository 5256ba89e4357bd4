/*
 * Singleton string function that returns its argument unchanged, for use wherever a transform is
 * required.
 */
package app.ui.components2

object IdentityStringLambda : Function1<String, String> {
    override fun invoke(it: String): String {
        return it
    }
}
