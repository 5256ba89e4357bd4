package app.navigation

import android.util.Base64
import pathpicker.PathPickerRoute
import preview.FilePreviewRoute
import java.nio.charset.StandardCharsets
import java.nio.file.Paths
import s3.s_2

/**
 * File preview routes and builders for deep link URIs.
 */
object DeepLinkRoutes {
    /**
     * Declares the encoded path argument of the file preview route as a string.
     */
    class EncodedPathStringArgument : (r3.h_2) -> Unit {
        companion object {
            val INSTANCE = EncodedPathStringArgument()
        }
        /**
         * Sets only the argument type to string, leaving nullability and the default as they are.
         */
        override fun invoke(builder: r3.h_2) {
            builder.a.a = r3.Z_2.j
        }
    }
    
    /**
     * Declares the encoded path argument of the report preview route as a string.
     */
    class EncodedPathStringArgumentB : (r3.h_2) -> Unit {
        companion object {
            val INSTANCE = EncodedPathStringArgumentB()
        }
        override fun invoke(builder: r3.h_2) {
            builder.a.a = r3.Z_2.j
        }
    }
    
    /**
     * Adds the file preview route.
     */
    fun addFileViewRoute(navGraphBuilder: r3.T_2, navController: r3.m_2, snackbarHostState: N0.k4_2, root: Destination) {
        val routePattern = Route.FilePreview.toUrl(root)
        // The name must match the placeholder in the route pattern, because the edit route reads
        // the value by this exact key.
        val argumentDefinition = listOf(r3.e_2.a("encodedRelativeFilePath", EncodedPathStringArgument.INSTANCE))
        
        val content = { scope: l0.t_2, backStackEntry: r3.j_2, composer: Q0.o_2, changed: Int ->
            FilePreviewRoute(
                null,
                NavigateUpCallback(0, navController, r3.m_2::class.java, "navigateUp", "navigateUp()Z", 8),
                composer,
                0
            )
        }
        s_2.a(navGraphBuilder, routePattern, argumentDefinition, null, Y0.a_2(-1781652525, true, content), 124)
    }
    
    /**
     * Adds the report preview route, which decodes the Base64 path argument and shows the path picker.
     */
    fun addFileEditRoute(navGraphBuilder: r3.T_2, navController: r3.m_2, snackbarHostState: N0.k4_2, root: Destination) {
        val routePattern = Route.ReportPreview.toUrl(root)
        val argumentDefinition = listOf(r3.e_2.a("encodedRelativeFilePath", EncodedPathStringArgumentB.INSTANCE))
        
        val content = { scope: l0.t_2, backStackEntry: r3.j_2, composer: Q0.o_2, changed: Int ->
            val encodedRelativeFilePath = backStackEntry.a()?.getString("encodedRelativeFilePath")!!
            val relativeFilePath = String(Base64.decode(encodedRelativeFilePath, 8), StandardCharsets.UTF_8)
            val path = Paths.get(relativeFilePath)
            
            PathPickerRoute(
                path,
                NavigateUpCallbackB(0, navController, r3.m_2::class.java, "navigateUp", "navigateUp()Z", 8),
                composer,
                512
            )
        }
        s_2.a(navGraphBuilder, routePattern, argumentDefinition, null, Y0.a_2(1432144523, true, content), 124)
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
            I.h_2.a(scheme, "deeplink.vendor.example/deeplink", queryStr),
            I.h_2.a(scheme, "deeplink.vendor.example/deeplink/", queryStr)
        )
    }
    
    /**
     * Builds the deep link URIs without a scheme prefix.
     */
    fun buildDeepLinkUrisWithDefaults(action: String?, parameters: Map<String, String> = emptyMap()): List<String> {
        return buildDeepLinkUris(null, action, parameters)
    }

    /**
     * Formatter lambda used to render a single query parameter entry as "key=value".
     */
    class QueryParamFormatter : Function1<Map.Entry<String, String?>, CharSequence> {
        companion object {
            val INSTANCE = QueryParamFormatter()
        }

        override fun invoke(entry: Map.Entry<String, String?>): CharSequence {
            return I.h_2.a(entry.key, "=", entry.value)
        }
    }

}
