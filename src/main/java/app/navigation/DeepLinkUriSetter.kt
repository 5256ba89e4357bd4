package app.navigation

import r3.NavDeepLinkDslBuilder

/**
 * Copies the given pattern into the deep link exactly as passed.
 */
class DeepLinkUriSetter(private val uriPattern: String) : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(builder: NavDeepLinkDslBuilder) {
        builder.uriPattern = uriPattern
    }
}
