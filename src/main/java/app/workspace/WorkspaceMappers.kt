package app.workspace

import network.models.ApiWorkspace

/**
 * When configuration is null, the optional fields become null and allowPresetCertifications
 * becomes false.
 */
fun ApiWorkspace.toCustom(): WorkspaceModel.Custom {
    return WorkspaceModel.Custom(
        token = token,
        name = name,
        logoUrl = configuration?.logo,
        contactEmail = configuration?.contactEmail,
        allowPresetCertifications = configuration?.allowPresetCertifications ?: false,
        infoUrl = configuration?.infoUrl
    )
}
