package app.navigation

import androidx.navigation.NavDestination

/** The name under which the bottom bar's destination listener asks for a destination's tab. */
internal object NavHostContent {
    fun findStartDestination(destination: NavDestination): Destination? = destination.findStartDestination()
}
