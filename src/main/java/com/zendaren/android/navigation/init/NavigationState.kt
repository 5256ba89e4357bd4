/*
 * Closed set of states the startup flow can be in: loading, three blocking steps, or Ready
 * carrying the destination to open.
 */
package com.zendaren.android.navigation.init

import app.account.destination.Destination

internal sealed interface NavigationState {
    data object Loading : NavigationState
    data object MustLogIn : NavigationState
    data object MustVerifyEmail : NavigationState
    data object MustSelectWorkspace : NavigationState
    data class Ready(
        val deeplink: Destination,
    ) : NavigationState
}
