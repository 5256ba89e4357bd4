/*
 * Supplies navigation enter and exit transitions. They only fade when moving between different
 * nested graphs, and they fade and slide within the same graph. Each function finds the nearest
 * NavGraph of the initial and target destinations through findNavGraph and compares the two by id.
 * The two enter functions differ only in slide direction, End versus Start, and the two exit
 * functions differ the same way, Start versus End.
 */
package app.navigation3

import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

/**
 * For example, moving between two destinations of graph id 5 gives a fade plus a slide towards
 * End, while moving from graph 5 to graph 7 gives a fade alone.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.slideInTransition(): EnterTransition {
    val start = initialState.destination.findNavGraph()
    val end = targetState.destination.findNavGraph()
    return if (start.id != end.id) {
        fadeIn()
    } else {
        fadeIn() +
                slideIntoContainer(towards = AnimatedContentTransitionScope.SlideDirection.End)
    }
}

/**
 * Like slideInTransition, this slides within one graph, but towards Start.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.fadeInTransition(): EnterTransition {
    val start = initialState.destination.findNavGraph()
    val end = targetState.destination.findNavGraph()
    return if (start.id != end.id) {
        fadeIn()
    } else {
        fadeIn() +
                slideIntoContainer(towards = AnimatedContentTransitionScope.SlideDirection.Start)
    }
}

/**
 * Within the same graph the old content fades and slides out towards Start, which is the opposite
 * of fadeOutTransition.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.slideOutTransition(): ExitTransition {
    val start = initialState.destination.findNavGraph()
    val end = targetState.destination.findNavGraph()
    return if (start.id != end.id) {
        fadeOut()
    } else {
        fadeOut() +
                this.slideOutOfContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.Start,
                )
    }
}

/**
 * Like slideOutTransition, this fades alone across graphs, but within one graph it slides out
 * towards End.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.fadeOutTransition(): ExitTransition {
    val start = initialState.destination.findNavGraph()
    val end = targetState.destination.findNavGraph()
    return if (start.id != end.id) {
        fadeOut()
    } else {
        fadeOut() +
                this.slideOutOfContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.End,
                )
    }
}

/**
 * hierarchy starts at this destination and walks up through its parents, so a destination that is
 * itself a NavGraph returns itself. If no NavGraph is found, first throws NoSuchElementException.
 */
fun NavDestination.findNavGraph(): NavGraph {
    return hierarchy
        .first { it is NavGraph } as NavGraph
}
