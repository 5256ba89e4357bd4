/*
 * Empty options builder, so navigate uses the default navigation options.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder

internal object NoOpNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) { /* no op */ }
}
