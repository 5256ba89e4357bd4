/*
 * Serializable sealed model of a workspace, either the single personal one or a custom one
 * carrying its token, name, logo, contact and info details; fixed serial names keep the stored
 * type tags stable.
 */
package app.workspace.ui

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.feature.workspace.Workspace")
sealed interface Workspace {
    @Serializable
    @SerialName("com.example.feature.workspace.Workspace.Personal")
    data object PersonalWorkspace: Workspace {
        override fun toString() = "Personal"
    }

    @Serializable
    @SerialName("com.example.feature.workspace.Workspace.Custom")
    @ConsistentCopyVisibility
    data class CustomWorkspace internal constructor(
        val token: String,
        val name: String,
        val logoUrl: String?,
        val contactEmail: String?,
        val allowPresetCertifications: Boolean,
        val infoUrl: String?,
    ): Workspace
}
