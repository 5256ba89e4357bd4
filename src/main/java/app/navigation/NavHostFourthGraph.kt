/*
 * Exit transition for nav host destinations, run in the animated content scope and delegating to
 * fadeOutTransition.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import app.navigation3.fadeOutTransition

val NavHostFourthGraph: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
    fadeOutTransition()
}
