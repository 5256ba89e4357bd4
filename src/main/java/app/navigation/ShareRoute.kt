@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation

import android.content.Intent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.account.signin.AccountScreen
import app.util2.ContextHelper
import com.zendaren.android.navigation.init.InitActivity
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

class ShareRoute(
    private val navigator: NavController,
    private val snackbarHostState: SnackbarHostState
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        composable: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // Computed on every composition and captured by the snackbar lambda below.
        val groupKey = G1.e_2.b(composer, R.string.groups_app_version)
        // Coroutine scope remembered across recompositions
        var remembered = composer.rememberedValue()
        // Works like rememberCoroutineScope. The scope is created once for this slot and cancelled
        // when the slot leaves the composition, so launched snackbars stop with it.
        if (remembered === Composer.Empty) {
            val coroutineScope = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
            val coroutineHolder = CompositionScopedCoroutineScopeCanceller(coroutineScope)
            composer.updateRememberedValue(coroutineHolder)
            remembered = coroutineHolder
        }
        val scope = (remembered as CompositionScopedCoroutineScopeCanceller).coroutineScope
        val context = composer.consume(LocalContext)

        AccountScreen(
            { navigator.navigateUp() },
            { scope.launch { snackbarHostState.showSnackbar(groupKey) } },
            {
                // Restarts from InitActivity with the current activity's intent extras, then
                // finishes this activity. If no activity is found, the !! throws.
                val activity = ContextHelper.findActivity(context)!!
                val intent = Intent(activity, InitActivity::class.java)
                    .putExtras(activity.intent)
                activity.startActivity(intent)
                activity.finish()
            },
            composer,
            0
        )
    }
}
