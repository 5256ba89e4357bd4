/*
 * Opens the report preview for a file path by Base64-encoding the path's text and appending it as
 * the last segment of a route under the certification root.
 */
package app.navigation

import android.util.Base64
import androidx.navigation.NavController
import java.nio.file.Path

internal class NavigateToReportPreviewLambda(
    private val navController: NavController, 
    private val root: Destination.CertificationDestination
) : Function1<Path, Unit> {
    override fun invoke(path: Path) {
        // encodeToByteArray yields UTF-8, so any non-ASCII characters in the path become
        // multi-byte sequences before encoding.
        val bytes = path.toString().encodeToByteArray()
        // 8 = Base64.URL_SAFE, so the path fits into a single route segment
        val encodedString = Base64.encodeToString(bytes, 8)
        val reportPreviewUrl = "${root.route}/report-preview/$encodedString"
        navController.navigate(reportPreviewUrl)
    }

}
