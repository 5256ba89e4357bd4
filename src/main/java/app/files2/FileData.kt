/*
 * Serializable record locating a file by a path relative to a root directory, plus a hash and
 * optional acquisition time.
 */
package app.files2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ntp.NTPDateTime

@Serializable
@SerialName("com.zendaren.core.common.model.FileData")
data class FileData(
    val relativeFilePath: String,
    val rootDirectory: RootDirectory,
    val hashCode: String,
    val acquisitionDateTime: NTPDateTime?
) {
    @SerialName("com.zendaren.core.common.model.FileData.RootDirectory")
    enum class RootDirectory {
        /**
         * Constants serialize by name.
         */
        Cache,
        Files,
        ;
    }
}
