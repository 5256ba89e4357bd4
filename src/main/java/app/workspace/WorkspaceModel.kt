/*
 * Serializable workspace type: Custom holds a non-null token and display settings, and the
 * Personal singleton has no token. The SerialName values, not the Kotlin class names, are written
 * as type discriminators.
 */
package app.workspace

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendaren.core.datasource.models.WorkspaceModel")
sealed interface WorkspaceModel {

    /**
     * Nullable so Personal can return null, while Custom narrows it to String.
     */
    val token: String?

    @Serializable
    @SerialName("com.zendaren.core.datasource.models.WorkspaceModel.Custom")
    data class Custom(
        override val token: String,
        val name: String,
        val logoUrl: String?,
        val contactEmail: String?,
        val allowPresetCertifications: Boolean,
        val infoUrl: String?
    ) : WorkspaceModel

    @Serializable
    @SerialName("com.zendaren.core.datasource.models.WorkspaceModel.Personal")
    data object Personal : WorkspaceModel {

        override val token: String?
            get() = null
    }
}
