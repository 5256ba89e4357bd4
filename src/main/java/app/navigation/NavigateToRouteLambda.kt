/*
 * Navigates to the introduction URL built from the root and the given string, with null as the
 * third argument.
 */
package app.navigation

import androidx.navigation.NavController

internal class NavigateToRouteLambda(private val navController: NavController, private val root: ObbeVioRoot) : Function1<String, Unit> {
    override fun invoke(it: String) {
        val url = ObbeVioIntroduction.instance.introductionUrl(root, it, null)
        navController.navigate(url)
    }
}
