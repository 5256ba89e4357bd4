/*
 * Immutable settings state whose defaults are an empty version, no URLs or workspace, a hidden
 * data controller, and unknown biometrics.
 */
package debug.menu

import app.banner.AppUrls
import app.mvi.UiState
import app.workspace.WorkspaceModel

data class SettingsViewState(
    val versionName: String = "",
    val versionCode: Int = 0,
    val urls: AppUrls? = null,
    val selectedWorkspace: WorkspaceModel? = null,
    val showGdprDataController: Boolean = false,
    val biometricsEnabled: Boolean? = null,
) : UiState
