/*
 * Sets a deep-link builder's URI pattern to the exact string given at construction.
 */
package app.navigation

import androidx.navigation.NavDeepLinkDslBuilder

class DeepLinkUriSetter(private val uri: String) : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(builder: NavDeepLinkDslBuilder) {
        builder.uriPattern = uri
    }
}
