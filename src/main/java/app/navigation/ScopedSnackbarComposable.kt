package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.zendaren.android.R
import app.search.SearchScreen

/**
 * Route content that shows the search screen and reports its errors in a snackbar,
 * using a coroutine scope remembered in the composition.
 */
class ScopedSnackbarComposable(
    private val navController: NavController,
    private val snackbarHostState: SnackbarHostState
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val seventeenContentDesc = stringResource(R.string.seventeen_content_desc_label)
        
        // The scope is stored in the composition, so recompositions reuse it.
        val coroutineScope = rememberCoroutineScope()
        
        SearchScreen(
            onNavigateUp = NavigateUpReference4(navController),
            onError = ErrorSnackbarLambda(coroutineScope, snackbarHostState, seventeenContentDesc)
        )
    }
}
