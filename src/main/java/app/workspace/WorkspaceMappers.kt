package app.workspace

import network.models.WorkspaceItem

/**
 * When details is null, the optional fields become null and allowPresetCertifications becomes
 * false.
 */
fun WorkspaceItem.toCustom(): WorkspaceModel.Custom {
    return WorkspaceModel.Custom(
        token = token,
        name = name,
        logoUrl = details?.logoUrl,
        contactEmail = details?.contactEmail,
        allowPresetCertifications = details?.allowPresetCertifications ?: false,
        infoUrl = details?.infoUrl
    )
}
