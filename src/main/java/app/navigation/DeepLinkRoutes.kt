package app.navigation

import android.util.Base64
import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.flow.menu.FilePreviewRoute
import app.ui.pathpicker.PathPickerRoute
import java.nio.charset.StandardCharsets
import java.nio.file.Paths

/**
 * File preview routes and builders for deep link URIs.
 */
object DeepLinkRoutes {
    /**
     * Declares the encoded path argument of the file preview route as a string.
     */
    class EncodedPathStringArgument : (NavArgumentBuilder) -> Unit {
        companion object {
            val INSTANCE = EncodedPathStringArgument()
        }
        /**
         * Sets only the argument type to string, leaving nullability and the default as they are.
         */
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = NavType.StringType
        }
    }
    
    /**
     * Declares the encoded path argument of the report preview route as a string.
     */
    class EncodedPathStringArgumentB : (NavArgumentBuilder) -> Unit {
        companion object {
            val INSTANCE = EncodedPathStringArgumentB()
        }
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = NavType.StringType
        }
    }
    
    /**
     * Adds the file preview route.
     */
    fun addFileViewRoute(navGraphBuilder: NavGraphBuilder, navController: NavController, snackbarHostState: SnackbarHostState, root: Destination) {
        val routePattern = Route.FilePreview.toUrl(root)
        // The name must match the placeholder in the route pattern, because the edit route reads
        // the value by this exact key.
        val argumentDefinition = listOf(navArgument("encodedRelativeFilePath", EncodedPathStringArgument.INSTANCE))
        
        navGraphBuilder.composable(routePattern, argumentDefinition) {
            FilePreviewRoute(
                navigateUp = NavigateUpCallback(0, navController, NavController::class.java, "navigateUp", "navigateUp()Z", 8),
            )
        }
    }
    
    /**
     * Adds the report preview route, which decodes the Base64 path argument and shows the path picker.
     */
    fun addFileEditRoute(navGraphBuilder: NavGraphBuilder, navController: NavController, snackbarHostState: SnackbarHostState, root: Destination) {
        val routePattern = Route.ReportPreview.toUrl(root)
        val argumentDefinition = listOf(navArgument("encodedRelativeFilePath", EncodedPathStringArgumentB.INSTANCE))
        
        navGraphBuilder.composable(routePattern, argumentDefinition) { backStackEntry ->
            val encodedRelativeFilePath = backStackEntry.arguments?.getString("encodedRelativeFilePath")!!
            val relativeFilePath = String(Base64.decode(encodedRelativeFilePath, 8), StandardCharsets.UTF_8)
            val path = Paths.get(relativeFilePath)
            
            PathPickerRoute(
                path,
                NavigateUpCallbackB(0, navController, NavController::class.java, "navigateUp", "navigateUp()Z", 8),
            )
        }
    }
    
    /**
     * Builds the two deep link URI forms for an action and its query parameters.
     */
    fun buildDeepLinkUris(scheme: String?, action: String?, parameters: Map<String, String>): List<String> {
        // With a null scheme the URIs start at the host, with no "://" prefix.
        val scheme = scheme?.plus("://") ?: ""
        
        // Join query parameters as key=value pairs, prepending "?" at the start
        val queryStr = (mapOf(Pair("action", action)) + parameters).entries
            .joinToString("&", "?", transform = QueryParamFormatter.INSTANCE)
        
        // Return list of two deep link formats
        return listOf(
            scheme + "deeplink.vendor.example/deeplink" + queryStr,
            scheme + "deeplink.vendor.example/deeplink/" + queryStr
        )
    }
    
    /**
     * Builds the deep link URIs without a scheme prefix.
     */
    fun buildDeepLinkUrisWithDefaults(screen: String?, parameters: Map<String, String> = emptyMap()): List<String> {
        return buildDeepLinkUris(null, screen, parameters)
    }

    /**
     * Formatter lambda used to render a single query parameter entry as "key=value".
     */
    class QueryParamFormatter : Function1<Map.Entry<String, String?>, CharSequence> {
        companion object {
            val INSTANCE = QueryParamFormatter()
        }

        override fun invoke(entry: Map.Entry<String, String?>): CharSequence {
            return entry.key + "=" + entry.value
        }
    }

}
