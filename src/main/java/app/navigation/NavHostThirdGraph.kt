/*
 * Exit transition for nav host destinations, run in the animated content scope and delegating to
 * slideOutTransition.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import app.navigation3.slideOutTransition

val NavHostThirdGraph: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
    slideOutTransition()
}
