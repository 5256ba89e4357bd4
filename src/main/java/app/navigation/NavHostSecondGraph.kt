/*
 * Enter transition for nav host destinations, run in the animated content scope and delegating to
 * fadeInTransition.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import app.navigation3.fadeInTransition

val NavHostSecondGraph: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
    fadeInTransition()
}
