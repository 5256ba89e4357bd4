/*
 * A state store that starts with a state holding only version data. observeState rebuilds the
 * whole state by combining three sources: the first emitted app URLs, the current workspace, and
 * the workspace list. A biometrics action writes the flag into preferences and then requests a
 * refresh with true. Errors keep the current state unchanged.
 */
package debug.menu

import app.banner.AppConfigSource
import app.biometric.BiometricPromptCompat
import app.build.BuildType
import app.config.AppConfig
import app.flow.dataOrNull
import app.flow.dataOrThrow
import app.mvi.StateStore
import app.mvi.StoreEvent
import app.network5.ChatService
import app.workspace.WorkspaceModel
import app.workspace.isPersonal
import app.net.result.getOrThrow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class SettingsViewModel(
    private val versionName: String,
    private val versionCode: Int,
    private val configSource: AppConfigSource,
    private val workspaceDataSource: ChatService,
    private val preferences: BiometricPromptCompat,
    private val biometricsSupport: BuildType
) : StateStore<SettingsViewState, StoreEvent, SettingsAction>(
    SettingsViewState(versionName, versionCode)
) {
    /**
     * When verbose is false, the workspace list is ignored and treated as the personal workspace
     * alone.
     */
    private val flags = AppConfig

    init {
        handleActions { action ->
            when (action) {
                is SettingsAction.EnableBiometrics -> {
                    // The flag is stored under the key ENABLE_BIOMETRICS before the refresh.
                    preferences.remoteConfig.putBoolean("ENABLE_BIOMETRICS", action.enabled)
                    requestRefresh(true)
                }
            }
        }
    }

    override fun observeState(refresh: Boolean): Flow<SettingsViewState> {
        // Only the first emission is taken, so later URL changes do not reach this flow.
        val urls = flow { emit(configSource.appUrlsFlow.first()) }.dataOrNull()
        val workspace = workspaceDataSource.getState().dataOrNull()
        val workspaces = workspaceDataSource.observeState(refresh).dataOrThrow()
        return combine(urls, workspace, workspaces) { urls, workspace, workspaces ->
            val result = when {
                // This list decides whether a workspace counts as selectable.
                !flags.verbose -> listOf(WorkspaceModel.Personal)
                else -> workspaces.getOrThrow()
            }

            // A workspace is only shown when there is a real choice beyond the personal one
            when {
                // An empty list or [Personal] gives null. The list [Personal, X] has size 2, so
                // the current workspace is kept. A single non-personal entry has size 1, so
                // takeIfMultipleAvailable gives null.
                result.all { it == WorkspaceModel.Personal } -> null
                else -> workspace.takeIfMultipleAvailable(result.size)
            }.let { selected ->
                SettingsViewState(
                    versionName = versionName,
                    versionCode = versionCode,
                    urls = urls,
                    selectedWorkspace = selected,
                    showGdprDataController = workspace?.isPersonal == true && biometricsSupport.isOfficial,
                    biometricsEnabled = if (BiometricPromptCompat.canAuthenticate(preferences)) preferences.isBiometricEnabled() else null
                )
            }
        }
    }

    /**
     * Any error leaves the state exactly as it was, including stale URLs or workspace.
     */
    override fun onError(error: Throwable): SettingsViewState {
        return state
    }

    /**
     * Gives the receiver only when options is greater than 1. A null receiver or one option gives
     * null.
     */
    private fun WorkspaceModel?.takeIfMultipleAvailable(options: Int) = this?.takeIf {
        options > 1
    }
}
