package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.certification.CertificationContent

/**
 * Certification screen for a true link.
 */
internal class ObbeVioDetailComposable(private val navController: NavController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Unlike the groups screen, a missing "obbeVioId" does not throw here; null is passed on.
        val obbeVioId = backStackEntry.arguments?.getString("obbeVioId")
        CertificationContent(
            scope = NavigateUpReferenceTwo(navController),
            entryKey = obbeVioId,
        )
    }
}
