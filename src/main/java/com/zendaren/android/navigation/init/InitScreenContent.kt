/*
 * Hosts the init screen: it collects the activity view model's auth state and auth destination,
 * draws the nav host with a debug badge and snackbar host over it, and re-runs navigation from
 * those values whenever either changes or the activity resumes.
 */
package com.zendaren.android.navigation.init

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.navigation.compose.rememberNavController
import app.auth2.AuthDestination
import app.debug2.DebugBadge

internal class InitScreenContent(
    private val activity: InitActivity
) {

    @Composable
    operator fun invoke() {
        val authState = activity.viewModel.state.collectAsState()
        val authDestination = activity.viewModel.authDestination.collectAsState()
        val snackbarHostState = remember { SnackbarHostState() }
        val navController = rememberNavController()
        // Enabled is true only when a destination has been set and it is not NONE.
        InitNavHost(
            enabled = authDestination.value.let { it != null && it != AuthDestination.NONE },
            navController = navController,
            snackbarHostState = snackbarHostState,
        )
        DebugBadge()
        SnackbarHost(snackbarHostState)
        // Keyed on both values, so the effect restarts and navigates again whenever either one
        // changes.
        LaunchedEffect(
            authState.value,
            authDestination.value,
        ) {
            InitActivity.navigateFromAuthState(activity, navController, authState.value, authDestination.value)
        }
        // Each resume repeats the same navigation using the most recently collected values.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            InitActivity.navigateFromAuthState(activity, navController, authState.value, authDestination.value)
        }
    }

}
