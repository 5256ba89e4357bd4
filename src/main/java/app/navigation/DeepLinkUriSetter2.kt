/*
 * Deep link builder callback that copies the uriPattern fixed at construction onto each builder.
 */
package app.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal class DeepLinkUriSetter2(private val uriPattern: String) : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(builder: NavDeepLinkDslBuilder) {
        builder.uriPattern = uriPattern
    }
}
