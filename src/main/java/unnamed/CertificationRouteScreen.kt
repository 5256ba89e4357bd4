/*
 * Connects the certification detail screen to navigation. It reads certificationId from the
 * back-stack arguments and passes it to ObbeVioScreen as its path. Each of the screen's callbacks
 * becomes either a navigate call or a snackbar.
 */
package unnamed

import android.util.Base64
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.Destination
import app.navigation.Route
import app.ui.compose.ObbeVioScreen
import java.nio.file.Path
import kotlinx.coroutines.launch

/**
 * The archive's certification detail route: the certification of the entry's certificationId, with
 * the report and file previews, notes, rename and "make again" reached through [navController].
 */
@Composable
fun CertificationRouteScreen(
    screen: Destination.ArchiveDestination,
    navController: NavController,
    snackbarHostState: SnackbarHostState,
    backStackEntry: NavBackStackEntry,
) {
    // The route must carry certificationId; if it is absent, the !! throws NullPointerException
    // when the screen composes.
    val certificationId = backStackEntry.arguments?.getString("certificationId")!!
    // The scope belongs to this composition, so a snackbar that onError launches is cancelled when
    // the screen leaves composition.
    val scope = rememberCoroutineScope()
    // The preview routes take the relative path as one URL-safe Base64 segment.
    fun encoded(path: Path) = Base64.encodeToString(path.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
    // The report, notes and name URLs fill their placeholder by string replace, while file preview
    // builds its URL with previewUrl. For example, the path a/b.pdf becomes YS9iLnBkZg==, which
    // needs no URL-safe substitution. A draft from onEvent opens the introduction under
    // CertificationDestination, not under [screen].
    ObbeVioScreen(
        viewModel = hiltViewModel(),
        path = certificationId,
        navigateUp = { navController.navigateUp() },
        openReportPreview = { navController.navigate(Route.ReportPreview.toUrl(screen).replace("{encodedRelativeFilePath}", encoded(it))) },
        onFileClick = { navController.navigate(Route.FilePreview.previewUrl(screen, encoded(it))) },
        editNotes = { navController.navigate(Route.CertificationNotes.toUrl(screen).replace("{certificationId}", certificationId)) },
        editName = { navController.navigate(Route.CertificationName.toUrl(screen).replace("{certificationId}", certificationId)) },
        onError = { message -> scope.launch { snackbarHostState.showSnackbar(message) } },
        onEvent = { draftId, obbeVioToken ->
            navController.navigate(Route.ObbeVioIntroduction.introductionUrl(Destination.CertificationDestination, obbeVioToken, draftId))
        },
    )
}
