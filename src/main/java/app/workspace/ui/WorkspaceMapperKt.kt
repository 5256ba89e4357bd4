/*
 * Maps the domain workspace model to the serializable Workspace, copying each custom field one to
 * one and mapping personal to the singleton object.
 */
package app.workspace.ui

import app.workspace.WorkspaceModel

internal fun WorkspaceModel.toWorkspace(): Workspace = when (this) {
    is WorkspaceModel.Custom -> Workspace.CustomWorkspace(
        token = this.token,
        name = this.name,
        logoUrl = this.logoUrl,
        contactEmail = this.contactEmail,
        allowPresetCertifications = this.allowPresetCertifications,
        infoUrl = this.infoUrl
    )
    WorkspaceModel.Personal -> Workspace.PersonalWorkspace
}
